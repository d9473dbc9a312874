/*
 * Composable that renders GnssBanner for state.gnssState and sends its apply and close clicks to
 * reduce as intents.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun AnimatedVisibilityScope.GnssBannerSlot(
    state: DefectFixationState,
    reduce: (DefectFixationIntent) -> Unit,
) {
    // Unkeyed remember keeps each action object across recompositions, bound to the first reduce
    // it saw.
    GnssBanner(
        state = state.gnssState,
        onApplyClicked = remember { ApplyGnssInfoAction(reduce) },
        onCloseClicked = remember { CloseGnssInfoAction(reduce) }
    )
}
