package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.material3.SheetState

internal suspend fun hideRoadInfoSheet(roadInfoBottomSheetState: SheetState) {
    // Suspends until the sheet's hide animation finishes.
    roadInfoBottomSheetState.hide()
}
