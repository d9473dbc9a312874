/*
 * Suspends until the road info sheet finishes hiding, so callers can run work only after it
 * closes.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideRoadInfoSheet(roadInfoBottomSheetState: SheetState) {
    roadInfoBottomSheetState.hide()
}
