/*
 * Adapts a callback that takes an AudioFile by wrapping that file in a RemoveAudio intent and
 * passing it to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.ui.components.media.audios.AudioFile

internal class AudioRemoveHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (AudioFile) -> Unit {
    override fun invoke(audioFile: AudioFile) {
        reduce(DefectFixationIntent.RemoveAudio(audioFile))
    }
}
