/*
 * Wraps the fixation view model in a no-argument callback that sends the CreateDefect intent each
 * time it runs.
 */
package com.selleza.indorcurator.ui.defects

import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel

internal fun CreateDefectAction(viewModel: DefectFixationViewModel): () -> Unit = {
    viewModel.reduce(DefectFixationIntent.CreateDefect)
}
