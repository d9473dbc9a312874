/*
 * Sealed set of one-off effects for the defect card, covering audio playback and reload; seek and
 * scroll effects carry a Long position, and PlayAudio carries its file.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import com.selleza.indorcurator.ui.components.media.audios.AudioFile

sealed class ViewDefectEffect {
    data class ScrollAudio(val newPosition: Long): ViewDefectEffect()
    data class SeekToAudioPosition(val newPosition: Long): ViewDefectEffect()
    object PauseAudio: ViewDefectEffect()
    data class PlayAudio(val audioFile: AudioFile): ViewDefectEffect()
    object ReloadDefect: ViewDefectEffect()
    object StartScrolling: ViewDefectEffect()
}
