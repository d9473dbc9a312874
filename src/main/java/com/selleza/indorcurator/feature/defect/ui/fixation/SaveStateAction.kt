/*
 * Lets callers trigger the view model's save of its current state into the state handle.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class SaveStateAction(private val viewModel: DefectFixationViewModel) {
    fun run() {
        viewModel.saveCurrentStateToStateHandle()
    }
}
