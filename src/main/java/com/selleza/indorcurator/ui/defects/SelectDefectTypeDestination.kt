/*
 * Shows the defect type picker, sending search queries to its own view model and selections to a
 * handler that also receives the fixation view model when one is available. The scenario argument
 * decides how a selection is handled. The fixation view model is looked up from an existing back
 * stack entry rather than created fresh for this screen.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.feature.defect.ui.type.SelectDefectTypeScreen
import com.selleza.indorcurator.feature.defect.ui.type.SelectDefectTypeViewModel
import org.koin.androidx.compose.koinViewModel

class SelectDefectTypeDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The fixation view model is shared only when the fixation screen is on the back stack
        val fixationParentEntry =
            navController.findDestination("defect_fixation")?.let {
                // getBackStackEntry throws IllegalArgumentException when the route exists in the
                // graph but is not on the back stack; that case becomes null.
                try {
                    navController.getBackStackEntry(it.id)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        // Scoping to the fixation entry's store returns the instance that screen already holds;
        // with no such entry the handler gets null.
        val defectFixationViewModel = fixationParentEntry?.let { koinViewModel<DefectFixationViewModel>(viewModelStoreOwner = it) }
        val defectViewModel: SelectDefectTypeViewModel = koinViewModel()
        val uiState by defectViewModel.uiState.collectAsState()
        val arguments = requireNotNull(navBackStackEntry.arguments)
        // A missing argument defaults to FROM_FIXATION; a string naming no enum constant makes
        // valueOf throw IllegalArgumentException.
        val scenario = DefectFeatureScenario.valueOf(arguments.getString("scenario") ?: "FROM_FIXATION")

        SelectDefectTypeScreen(
            state = uiState,
            onBackClicked = DefectFeature.SelectDefectType.SelectDefectTypeBack(navController),
            onDefectTypeClick = DefectFeature.SelectDefectType.SelectDefectTypeSelected(
                scenario = scenario,
                defectViewModel = defectViewModel,
                defectFixationViewModel = defectFixationViewModel,
                navController = navController
            ),
            onEnterQuery = { defectViewModel.searchByQuery(it) }
        )
    }
}
