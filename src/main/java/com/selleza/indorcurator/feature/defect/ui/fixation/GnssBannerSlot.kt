package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun AnimatedVisibilityScope.GnssBannerSlot(
    state: DefectFixationState,
    reduce: (DefectFixationIntent) -> Unit,
) {
    GnssBanner(
        gnssState = state.gnssState,
        onApply = remember { ApplyGnssInfoAction(reduce) },
        onDismiss = remember { CloseGnssInfoAction(reduce) }
    )
}
