package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.ui.documents.DocumentsFeature.Scenario

internal class DocumentsFeatureRegisterGraph1_3(
    private val scenarioPath: String,
    private val scenario: Scenario,
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) : (Int) -> Unit {
    override fun invoke(normativeDocumentId: Int) {
        Log.i(
            "IndorCurator",
            "onNormativeDocumentClick { normativeDocumentId = $normativeDocumentId, scenario = $scenarioPath -> ... }"
        )
        when (scenario) {
            Scenario.VIEW -> {
                navController.navigate(
                    feature.routeToScreenDefectTypeGroups(
                        normativeDocumentId = normativeDocumentId,
                    ),
                )
            }

            Scenario.SELECT_DOC -> {
                Log.i(
                    "IndorCurator",
                    "onNormativeDocumentClick ... Scenarios.SELECT_DOC: save & exit"
                )
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set(
                        /* key = */ feature.routeParamNormativeDocumentId,
                        /* value = */ normativeDocumentId,
                    )
                navController.safePopBackStack()
            }

            else -> {
                Log.i(
                    "IndorCurator",
                    "onDefectTypeGroupClick ... Scenarios.SELECT_GROUP / DEFECT_TYPE: move to G list"
                )
                navController.safePopBackStack()
                navController.navigate(
                    route = feature.routeToScreenDefectTypeGroups(
                        scenario = scenario,
                        normativeDocumentId = normativeDocumentId,
                    ),
                )
            }
        }
    }
}
