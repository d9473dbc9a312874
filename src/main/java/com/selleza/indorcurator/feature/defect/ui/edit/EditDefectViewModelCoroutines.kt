/*
 * Extension helpers for EditDefectViewModel: one mirrors the progress flow into the UI state, and
 * the other saves the current state to the state handle.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import kotlinx.coroutines.flow.update

internal suspend fun EditDefectViewModel.collectProgressPosition() {
    this.getProgressFlow().collect { newPosition ->
        _uiState.update {
            // Positions that arrive while paused are dropped, so the shown position stays where
            // playback stopped.
            if (it.isPlaying) {
                it.copy(currentPosition = newPosition)
            } else {
                it
            }
        }
    }
}

internal fun EditDefectViewModel.saveStateFromUiState() {
    this.saveCurrentStateToStateHandle()
}
