package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.ui.documents.DocumentsFeature.Scenario

internal class DocumentsFeatureRegisterGraph2_2(
    private val scenarioPath: String,
    private val scenario: Scenario,
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) : (Int) -> Unit {
    override fun invoke(defectTypeGroupId: Int) {
        Log.i(
            "IndorCurator",
            "onDefectTypeGroupClick { defectTypeGroupId = $defectTypeGroupId, scenario = $scenarioPath -> ... }"
        )
        when (scenario) {
            Scenario.VIEW -> {
                navController.navigate(
                    feature.routeToScreenDefectTypes(
                        defectTypeGroupId = defectTypeGroupId,
                    ),
                )
            }

            Scenario.SELECT_GROUP -> {
                Log.i(
                    "IndorCurator",
                    "onDefectTypeGroupClick ... Scenarios.SELECT_GROUP: save & exit"
                )
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set(
                        /* key = */ feature.routeParamDefectTypeGroupId,
                        /* value = */ defectTypeGroupId,
                    )
                navController.safePopBackStack()
            }

            else -> {
                Log.i(
                    "IndorCurator",
                    "onDefectTypeGroupClick ... Scenarios.SELECT_DEFECT_TYPE: move to DT list"
                )
                navController.safePopBackStack()
                navController.navigate(
                    route = feature.routeToScreenDefectTypes(
                        scenario = scenario,
                        defectTypeGroupId = defectTypeGroupId,
                    ),
                )
            }
        }
    }
}
