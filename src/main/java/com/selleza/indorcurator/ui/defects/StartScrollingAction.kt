/*
 * Returns a no-argument callback that sends the StartScrolling intent to the fixation view model
 * on each call.
 */
package com.selleza.indorcurator.ui.defects

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal fun StartScrollingAction(viewModel: DefectFixationViewModel): () -> Unit =
    { viewModel.reduce(DefectFixationIntent.StartScrolling) }
