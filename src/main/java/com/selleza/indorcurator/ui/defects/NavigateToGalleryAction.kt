/*
 * Returns a callback that opens the gallery route with the given photos as an array and with
 * changes allowed. The bundle keys are the ones GalleryRouteContent reads back.
 */
package com.selleza.indorcurator.ui.defects

import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

fun NavigateToGalleryAction(
    navController: NavHostController,
): (photosInGallery: List<PhotoFile>) -> Unit = { photosInGallery ->
    navController.navigateToDestWithArgs(
        "gallery",
        bundleOf(
            "defectGalleryPhotos" to photosInGallery.toTypedArray(),
            "canChangeGalleryPhotos" to true,
        ),
    )
}
