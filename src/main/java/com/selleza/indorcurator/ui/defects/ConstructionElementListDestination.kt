package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.feature.selectConstructionElement.ui.ListConstructionElementScreen
import org.koin.androidx.compose.koinViewModel

/** The chosen construction elements go to the fixation's shared view model on the way back. */
internal class ConstructionElementListDestination(private val navController: NavHostController) : Content {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // As the other pickers do: the fixation's view model, when the fixation is on the back stack.
        val defectFixationViewModel: DefectFixationViewModel? = navController
            .findDestination("defect_fixation")
            ?.let {
                try {
                    navController.getBackStackEntry(it.id)
                } catch (_: IllegalArgumentException) {
                    null
                }
            }?.let { koinViewModel<DefectFixationViewModel>(viewModelStoreOwner = it) }

        ListConstructionElementScreen(onBackClicked = { ids ->
            defectFixationViewModel?.reduce(DefectFixationIntent.ConstructionElementSelected(ids))
            navController.safePopBackStack()
        })
    }
}
