/*
 * Navigation action, usable as a no-argument function, that opens the directive screen for the
 * defect currently shown.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectViewModel

internal class NavigateToDirectiveAction(
    private val navController: NavHostController,
    private val feature: DefectFeature,
    private val state: State<ViewDefectViewModel.ViewDefectScreenState>,
) :
    () -> Unit {
    override fun invoke() {
        // The directive id is read from the state each time this runs, not at construction, so it
        // follows the latest screen state.
        navController.navigateToDestWithArgs(
            mask = feature.directiveFeature.routeToDirective(),
            bundle = bundleOf("directiveId" to state.value.directiveId),
        )
    }
}
