/*
 * Passes the state's current photos to the gallery opener when invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

internal class OpenGalleryAction(
    private val onOpenGallery: (List<PhotoFile>) -> Unit,
    private val state: DefectDraftState,
) : () -> Unit {
    override fun invoke() {
        // `toList()` gives the callback its own list, so later changes to the state's photo
        // collection do not alter it.
        onOpenGallery(state.photos.toList())
    }
}
