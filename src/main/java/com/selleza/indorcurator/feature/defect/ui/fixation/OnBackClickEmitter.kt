/*
 * Sends the back-click effect through the view model's _effects flow. Call emit from a coroutine.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class OnBackClickEmitter(private val viewModel: DefectFixationViewModel) {
    suspend fun emit() {
        viewModel._effects.emit(DefectFixationEffect.OnBackClick)
    }
}
