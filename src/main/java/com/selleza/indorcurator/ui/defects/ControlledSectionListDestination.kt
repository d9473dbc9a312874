/*
 * Composable entry for the controlled section list route, working like the object list destination
 * one level deeper. It reads controlledObjectId, drivingDirectionId and scenario from the entry's
 * arguments and renders ListControlledSectionScreen. It resolves the fixation view model from the
 * defect_fixation back stack entry when that entry is present. Section clicks go to
 * ControlledSectionSelectedAction with the same scenario and view model, and back presses go to
 * ControlledSectionListBackAction.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.ui.defects.sections.ListControlledSectionScreen

import org.koin.androidx.compose.koinViewModel

internal class ControlledSectionListDestination(private val navController: NavHostController) :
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
                // A missing defect_fixation entry makes getBackStackEntry throw
                // IllegalArgumentException, and the null result leaves the section action without
                // a view model.
                try {
                    navController.getBackStackEntry(it.id)
                } catch (_: IllegalArgumentException) {
                    null
                }
            }?.let { koinViewModel<DefectFixationViewModel>(viewModelStoreOwner = it) }

        // Only the bundle is required to be present, because getInt on an absent key yields 0
        // rather than failing.
        val args = requireNotNull(navBackStackEntry.arguments)
        val controlledObjectId = args.getInt("controlledObjectId")
        // Arrives as 0 when the object action had a null direction, since it substitutes 0.
        val drivingDirectionId = args.getInt("drivingDirectionId")
        // The name comes from a route built with defectFeatureScenario.name, so valueOf restores
        // the same constant.
        val defectFeatureScenario = DefectFeatureScenario.valueOf(
            requireNotNull(args.getString("scenario")),
        )

        ListControlledSectionScreen(
            controlledObjectId = controlledObjectId,
            drivingDirectionId = drivingDirectionId,
            scenario = defectFeatureScenario,
            onControlledSectionClicked = ControlledSectionSelectedAction(
                defectFeatureScenario = defectFeatureScenario,
                defectFixationViewModel = defectFixationViewModel,
                navController = navController,
            ),
            onBackClicked = ControlledSectionListBackAction(navController),
        )
    }
}
