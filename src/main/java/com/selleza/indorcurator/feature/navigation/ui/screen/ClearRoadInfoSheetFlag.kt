package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.MutableState

// Completion handler: the cause is null when the job finished normally.
internal class ClearRoadInfoSheetFlag(
    private val showRoadInfoBottomSheet: MutableState<Boolean>,
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so the flag is cleared on success, failure or cancellation.
     */
    override fun invoke(throwable: Throwable?) {
        showRoadInfoBottomSheet.value = false
    }
}
