/*
 * When the player reports STATE_ENDED, this listener stops playback, clears the media items,
 * cancels the progress-observing job and sets isPlaying to false in the UI state.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import androidx.media3.common.Player
import kotlinx.coroutines.flow.update

internal class PlaybackListener(
    private val viewModel: EditDefectViewModel
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            // Each player call runs only if the player offers the matching command.
            if (viewModel.player.isCommandAvailable(Player.COMMAND_STOP)) {
                viewModel.player.stop()
            }
            if (viewModel.player.isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS)) {
                viewModel.player.clearMediaItems()
            }

            // Cancelling this job stops progress updates from the ended track; when no job exists,
            // the call does nothing.
            viewModel.observeProgressJob?.cancel()
            viewModel._uiState.update {
                it.copy(
                    isPlaying = false
                )
            }
        }
    }
}
