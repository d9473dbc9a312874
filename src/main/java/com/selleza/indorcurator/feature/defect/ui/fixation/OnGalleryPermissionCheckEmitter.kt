/*
 * Sends the gallery permission check effect through the view model's _effects flow. Call emit from
 * a coroutine.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class OnGalleryPermissionCheckEmitter(private val viewModel: DefectFixationViewModel) {
    suspend fun emit() {
        viewModel._effects.emit(DefectFixationEffect.OnGalleryPermissionCheck)
    }
}
