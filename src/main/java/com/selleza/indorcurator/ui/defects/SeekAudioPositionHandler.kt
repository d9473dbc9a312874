/*
 * Sends a SeekToAudioPosition intent for each new position it receives, the same intent that
 * SeekAudioPositionAction sends.
 */
package com.selleza.indorcurator.ui.defects

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal fun SeekAudioPositionHandler(
    viewModel: DefectFixationViewModel
): (Long) -> Unit = { newPosition ->
    viewModel.reduce(
        DefectFixationIntent.SeekToAudioPosition(newPosition)
    )
}
