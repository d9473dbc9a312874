/*
 * Handles a click on a controlled object. When the click already carries a section id, that id is
 * sent to the fixation view model outside the FROM_FILTER scenario, and the list is popped.
 * Otherwise navigation moves on to the section list for that object. The scenario name is carried
 * forward so the next screen can branch on it.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavHostController

import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal class ControlledObjectSelectedAction(
    private val defectFeatureScenario: DefectFeatureScenario,
    private val defectFixationViewModel: DefectFixationViewModel?,
    private val navController: NavHostController,
) : (Int, Int?, Int?) -> Unit {
    override fun invoke(
        controlledObjectId: Int,
        controlledSectionId: Int?,
        drivingDirectionId: Int?
    ) {
        // With a section id, the section list step is skipped.
        if (controlledSectionId != null) {
            // No update is sent in FROM_FILTER. A null view model, when no fixation screen is on
            // the stack, also makes the call do nothing.
            if (defectFeatureScenario != DefectFeatureScenario.FROM_FILTER){
                defectFixationViewModel?.reduce(
                    DefectFixationIntent.ControlledSectionChanged(
                        controlledSectionId = controlledSectionId
                    )
                )
            }
            navController.safePopBackStack()
        } else {
            navController.navigate(
                DefectFeature.DefectNavigation.ControlledSectionListScreen.routeTo(
                    controlledObjectId = controlledObjectId,
                    drivingDirectionId = drivingDirectionId ?: 0,
                    scenario = defectFeatureScenario.name,
                )
            )
        }
    }
}
