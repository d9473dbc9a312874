/*
 * Handles a click on a controlled section, branching on the scenario. In FROM_FIXATION it sends
 * the section to the fixation view model and pops both the section list and the screen beneath it.
 * In every other scenario it pops back to the defect filter screen and keeps the filter on the
 * stack.
 */
package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavHostController

import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal class ControlledSectionSelectedAction(
    private val defectFeatureScenario: DefectFeatureScenario,
    private val defectFixationViewModel: DefectFixationViewModel?,
    private val navController: NavHostController,
) : (Int) -> Unit {
    override fun invoke(controlledSectionId: Int) {
        if (defectFeatureScenario == DefectFeatureScenario.FROM_FIXATION) {
            defectFixationViewModel?.reduce(
                DefectFixationIntent.ControlledSectionChanged(controlledSectionId)
            )
            // An inclusive pop to the previous entry's destination removes the current section
            // list and that entry, such as the object list that navigated here. If there is no
            // previous entry, nothing is popped.
            navController.previousBackStackEntry?.destination?.id?.let { id ->
                navController.safePopBackStack(
                    destinationId = id,
                    inclusive = true,
                )
            }
        } else {
            // If the graph has no filter destination, findDestination returns null and nothing is
            // popped. inclusive = false keeps the filter screen visible.
            navController
                .findDestination(DefectFeature.DefectNavigation.DefectFilterScreen.route)
                ?.id
                ?.let { id ->
                    navController.safePopBackStack(
                        destinationId = id,
                        inclusive = false,
                    )
                }
        }
    }
}
