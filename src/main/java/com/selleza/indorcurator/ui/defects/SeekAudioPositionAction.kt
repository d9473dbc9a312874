/*
 * Returns a callback that wraps each requested position in a SeekToAudioPosition intent and sends
 * it to the view model.
 */
package com.selleza.indorcurator.ui.defects

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal fun SeekAudioPositionAction(viewModel: DefectFixationViewModel): (seekTo: Long) -> Unit =
    { position ->
        viewModel.reduce(DefectFixationIntent.SeekToAudioPosition(position))
    }
