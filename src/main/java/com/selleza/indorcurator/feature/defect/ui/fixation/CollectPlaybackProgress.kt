/*
 * Copies each playback progress value into currentPosition, but only while currentPlayingAudio is
 * set; otherwise the value is dropped.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import kotlinx.coroutines.flow.update

internal suspend fun collectPlaybackProgress(viewModel: DefectFixationViewModel) {
    viewModel.getProgressFlow().collect { latest ->
        viewModel._uiState.update { state ->
            if (state.currentPlayingAudio != null) state.copy(currentPosition = latest)
            else state
        }
    }
}
