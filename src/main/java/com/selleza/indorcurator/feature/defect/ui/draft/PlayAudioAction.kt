/*
 * Adapts a per-file play callback so that tapping an audio item sends a PlayAudio intent for that
 * file.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import com.selleza.indorcurator.ui.components.media.audios.AudioFile

internal class PlayAudioAction(
    private val reduce: (DefectDraftIntent) -> Unit,
) : (AudioFile) -> Unit {
    override fun invoke(audioFile: AudioFile) {
        reduce(DefectDraftIntent.PlayAudio(audioFile))
    }
}
