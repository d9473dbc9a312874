/*
 * Composable entry for the controlled object list route. It reads the scenario name and inspection
 * id from the back stack entry's arguments and renders ListControlledObjectScreen. The fixation
 * view model is taken from the defect_fixation back stack entry, so a selection can write into
 * that screen's state. It is null when that entry is absent. Clicks go to
 * ControlledObjectSelectedAction and back presses go to ControlledObjectListBackAction, and both
 * use the same NavHostController.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.ui.defects.objects.ListControlledObjectScreen

import org.koin.androidx.compose.koinViewModel

internal class ControlledObjectListDestination(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Shares the fixation screen's view model while it is on the back stack.
        val defectFixationViewModel: DefectFixationViewModel? = navController
            .findDestination("defect_fixation")
            ?.let {
                // getBackStackEntry throws IllegalArgumentException when the destination is not on
                // the back stack. Mapping that to null lets the list work without a fixation
                // screen.
                try {
                    navController.getBackStackEntry(it.id)
                } catch (_: IllegalArgumentException) {
                    null
                }
            }?.let { koinViewModel<DefectFixationViewModel>(viewModelStoreOwner = it) }

        // valueOf throws for a name that matches no DefectFeatureScenario constant, and
        // requireNotNull throws when the argument is missing.
        val defectFeatureScenario = DefectFeatureScenario.valueOf(
            requireNotNull(navBackStackEntry.arguments?.getString("scenario")),
        )

        // getInt yields 0 for an absent key, so requireNotNull only fails when the arguments
        // bundle itself is null.
        val inspectionId = requireNotNull(navBackStackEntry.arguments?.getInt("inspectionId"))

        ListControlledObjectScreen(
            inspectionId = inspectionId,
            defectFeatureScenario = defectFeatureScenario,
            onControlledObjectClicked = ControlledObjectSelectedAction(
                defectFeatureScenario = defectFeatureScenario,
                defectFixationViewModel = defectFixationViewModel,
                navController = navController,
            ),
            onBackClicked = ControlledObjectListBackAction(navController),
        )
    }
}
