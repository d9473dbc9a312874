/*
 * Shows the defect filter screen and turns its callbacks into navigation. Back pops the stack, and
 * each selection opens a picker tagged with the FROM_FILTER scenario.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.filter.FilterScreen
import com.selleza.indorcurator.ui.defects.DefectFeature.DefectNavigation

internal class DefectFilterDestination(
    private val navController: NavHostController,
) : Content {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // The controlled-object picker gets the scenario inside its route. The defect-type picker
        // gets it as the string "FROM_FILTER" in a bundle, along with an empty construction
        // element id array.
        FilterScreen(
            onBackClicked = navController::safePopBackStack,
            onSelectControlledObjectClick = {
                val route = DefectNavigation.ControlledObjectListScreen.routeTo(
                    scenario = DefectFeatureScenario.FROM_FILTER,
                )
                navController.navigate(route)
            },
            onSelectDefectTypeClick = {
                val bundle = bundleOf(
                    "scenario" to "FROM_FILTER",
                    "constructionElementIds" to intArrayOf()
                )
                navController.navigateToDestWithArgs(
                    DefectNavigation.SelectDefectTypeScreen.mask,
                    bundle
                )
            },
        )
    }
}
