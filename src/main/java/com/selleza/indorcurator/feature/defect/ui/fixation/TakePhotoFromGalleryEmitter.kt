/*
 * Sends the take-photo-from-gallery effect through the view model's _effects flow. Call emit from
 * a coroutine.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class TakePhotoFromGalleryEmitter(private val viewModel: DefectFixationViewModel) {
    suspend fun emit() {
        viewModel._effects.emit(DefectFixationEffect.TakePhotoFromGallery)
    }
}
