/*
 * Asks the view model to reload the defect when invoked, but only if the shared flag reports a
 * change; otherwise it does nothing.
 */
package com.selleza.indorcurator.ui.defects

import androidx.compose.runtime.State
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectEffect
import com.selleza.indorcurator.feature.defect.ui.card.ViewDefectViewModel

internal class ReloadDefectIfChanged(
    private val viewModel: ViewDefectViewModel,
    private val isDefectChanged: State<Boolean>
) {
    operator fun invoke() {
        if (isDefectChanged.value)
            viewModel.reduce(ViewDefectEffect.ReloadDefect)
    }
}
