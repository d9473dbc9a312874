/*
 * Adapts a per-file remove callback so that the chosen audio file goes to the reducer as a
 * RemoveAudio intent.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import com.selleza.indorcurator.ui.components.media.audios.AudioFile

internal class RemoveAudioAction(private val reduce: (DefectDraftIntent) -> Unit) : (AudioFile) -> Unit {
    override fun invoke(audioFile: AudioFile) {
        reduce(DefectDraftIntent.RemoveAudio(audioFile))
    }
}
