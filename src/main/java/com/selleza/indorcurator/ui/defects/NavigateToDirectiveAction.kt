package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectViewModel

class NavigateToDirectiveAction(
    private val navController: NavHostController,
    private val feature: DefectFeature,
    private val state: State<ViewDefectViewModel.ViewDefectScreenState>,
) :
    () -> Unit {
    /**
     * directiveId is read when clicked, not when this action is built.
     */
    override fun invoke() {
        navController.navigateToDestWithArgs(
            route = feature.directiveFeature.routeToDirective(),
            args = bundleOf("directiveId" to state.value.directiveId),
        )
    }
}
