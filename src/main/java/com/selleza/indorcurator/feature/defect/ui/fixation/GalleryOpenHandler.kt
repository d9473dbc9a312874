/*
 * Opens the gallery by handing onOpenGallery a list made from the photos of the state object given
 * at construction, not from any state that replaces it later.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

internal class GalleryOpenHandler(
    private val onOpenGallery: (List<PhotoFile>) -> Unit,
    private val state: DefectFixationState
) : () -> Unit {
    override fun invoke() {
        onOpenGallery(state.photos.toList())
    }
}
