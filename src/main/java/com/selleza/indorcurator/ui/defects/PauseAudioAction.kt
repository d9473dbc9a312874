/*
 * Returns a no-argument callback that sends the PauseAudio intent to the given fixation view
 * model.
 */
package com.selleza.indorcurator.ui.defects

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal fun PauseAudioAction(viewModel: DefectFixationViewModel): () -> Unit =
    { viewModel.reduce(DefectFixationIntent.PauseAudio) }
