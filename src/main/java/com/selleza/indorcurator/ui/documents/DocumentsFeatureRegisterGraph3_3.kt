package com.selleza.indorcurator.ui.documents

import android.util.Log
import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.ui.documents.DocumentsFeature.Scenario

internal class DocumentsFeatureRegisterGraph3_3(
    private val scenario: Scenario,
    private val navController: NavHostController,
    private val feature: DocumentsFeature,
) : (Int) -> Unit {
    override fun invoke(defectTypeId: Int) {
        when (scenario) {
            Scenario.VIEW -> {
                navController.navigate(
                    route = feature.routeToScreenDefectType(
                        defectTypeId = defectTypeId,
                    ),
                )
            }

            else /* Scenario.SELECT_DEFECT_TYPE */ -> {
                Log.i(
                    "IndorCurator",
                    "onDefectTypeClick ... Scenarios.SELECT_DEFECT_TYPE: save & exit"
                )
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set(
                        /* key = */ feature.routeParamDefectTypeId,
                        /* value = */ defectTypeId,
                    )
                navController.safePopBackStack()
            }
        }
    }
}
