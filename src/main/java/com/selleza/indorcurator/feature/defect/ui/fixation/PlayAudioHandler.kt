/*
 * Handler that wraps each AudioFile it receives in a PlayAudio intent and forwards that intent to
 * reduce, once per call.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.ui.components.media.audios.AudioFile

internal class PlayAudioHandler(
    private val reduce: (DefectFixationIntent) -> Unit,
) : (AudioFile) -> Unit {
    override fun invoke(value: AudioFile) {
        reduce(DefectFixationIntent.PlayAudio(value))
    }
}
