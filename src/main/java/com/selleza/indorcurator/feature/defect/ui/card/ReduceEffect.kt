/*
 * Applies one view-defect effect to the view model's media player and UI state, inside the
 * caller's coroutine scope. Playing launches a collector in that scope that copies player
 * positions into the state while isPlaying is true. Scroll effects move the shown position and
 * toggle isScrolling, and the player itself is only moved on seek.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun CoroutineScope.reduceEffect(
    intent: ViewDefectEffect,
    viewModel: ViewDefectViewModel
) {
    when (intent) {
        ViewDefectEffect.PauseAudio -> {
            viewModel.player.pause()
            viewModel._uiState.update { prev ->
                prev.copy(
                    isPlaying = false,
                )
            }
        }

        is ViewDefectEffect.PlayAudio -> {
            val mediaItem = MediaItem.fromUri(intent.audioFile.uri)
            // Only a new URI resets the player, so playing the current track again after a pause
            // resumes rather than restarts.
            if (mediaItem != viewModel.player.currentMediaItem) {
                if (viewModel.player.isCommandAvailable(Player.COMMAND_STOP)) viewModel.player.stop()
                viewModel.player.setMediaItem(mediaItem)
            }
            // Each call is guarded by an availability check, so a command the player does not
            // currently allow is skipped.
            if (viewModel.player.isCommandAvailable(Player.COMMAND_PREPARE)) viewModel.player.prepare()
            if (viewModel.player.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) viewModel.player.play()

            viewModel._uiState.update { prev ->
                prev.copy(
                    isPlaying = true,
                    playingAudio = intent.audioFile,
                    currentPosition = viewModel.player.currentPosition,
                )
            }
            // Cancelling the previous job leaves a single collector writing positions.
            viewModel.observeProgressJob?.cancel()
            viewModel.observeProgressJob = launch {
                viewModel.getProgressFlow().collect { position ->
                    viewModel._uiState.update { prev ->
                        if (prev.isPlaying) {
                            prev.copy(
                                currentPosition = position,
                            )
                        } else {
                            prev
                        }
                    }
                }
            }
        }

        is ViewDefectEffect.ScrollAudio -> {
            // Only the displayed position follows the drag; the player is not moved here.
            viewModel._uiState.update { prev ->
                prev.copy(
                    currentPosition = intent.newPosition,
                )
            }
        }

        is ViewDefectEffect.SeekToAudioPosition -> {
            // isScrolling is cleared first, so the drag ends even when the seek is skipped.
            viewModel.isScrolling.update { false }
            val playerState = viewModel.player.playbackState
            // An idle player has no prepared media, so no seek is issued and only the displayed
            // position changes.
            if (playerState != Player.STATE_IDLE)
                viewModel.player.seekTo(intent.newPosition)
        }

        ViewDefectEffect.StartScrolling -> viewModel.isScrolling.update { true }
        ViewDefectEffect.ReloadDefect -> viewModel.loadDefectInfo()
    }
}
