/*
 * Returns a callback that forwards the chosen audio file to the fixation view model inside a
 * PlayAudio intent, one intent per call.
 */
package com.selleza.indorcurator.ui.defects

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.ui.components.media.audios.AudioFile

internal fun PlayAudioAction(viewModel: DefectFixationViewModel): (audioFile: AudioFile) -> Unit =
    { audioFile ->
        viewModel.reduce(DefectFixationIntent.PlayAudio(audioFile))
    }
