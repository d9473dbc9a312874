/*
 * Shows the defect list and maps its callbacks to navigation. Tapping a defect opens its view
 * screen, and filter opens the filter screen. Add opens "defect_fixation" with an empty
 * construction element id array, and a draft opens the same destination with its draft id.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectScreen
import com.selleza.indorcurator.ui.defects.DefectFeature.DefectNavigation

internal class DefectListDestination(
    private val navController: NavHostController,
) : Content {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // getInt returns 0 for a missing key, so null means only that the entry has no arguments.
        // Both cases count as unbound.
        val directiveId = backStackEntry.arguments?.getInt("directiveId")
        // Filter and create actions are only offered when the list is not bound to a directive
        val isDirectiveVisible = directiveId == 0 || directiveId == null

        // takeIf passes null instead of a callback when the condition fails, so directiveId 7
        // gives null for both filter and add. Add fails with IllegalStateException if the graph
        // has no "defect_fixation" destination.
        ListDefectScreen(
            onBackClicked = navController::safePopBackStack,
            onDefectClicked = { id ->
                navController.navigate(DefectNavigation.ViewDefectScreen.routeTo(id))
            },
            onFilterClicked = {
                val route = DefectNavigation.DefectFilterScreen.route
                navController.navigate(route = route)
            }.takeIf { isDirectiveVisible },
            onAddDefectClicked = {
                val destination = navController.findDestination("defect_fixation")
                checkNotNull(destination)
                val bundle = bundleOf("constructionElementIds" to intArrayOf())
                navController.navigate(destination.id, bundle)
            }.takeIf { isDirectiveVisible },
            onDraftClicked = { draftId ->
                navController.navigateToDestWithArgs(
                    "defect_fixation",
                    bundleOf("defectDraftId" to draftId)
                )
            },
        )
    }
}
