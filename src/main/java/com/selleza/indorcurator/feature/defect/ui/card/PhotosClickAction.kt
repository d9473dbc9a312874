/*
 * Returns a no-argument click lambda that passes the captured photo list to the callback.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

private fun photosClickAction(
    onPhotosClicked: (List<PhotoFile>) -> Unit,
    photos: List<PhotoFile>
) = {
    onPhotosClicked(photos)
}
