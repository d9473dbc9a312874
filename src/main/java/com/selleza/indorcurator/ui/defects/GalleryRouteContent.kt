/*
 * Builds the composable content for the gallery route. It reads the photo list and the delete flag
 * from the entry's arguments and passes them to the gallery screen with open and remove callbacks.
 * The remove callback gets the fixation view model only when a defect_fixation entry is on the
 * back stack, so removals reach that view model only in that case.
 */
package com.selleza.indorcurator.ui.defects

import android.os.Build
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.defects.photos.screen.gallery.GalleryScreen
import org.koin.androidx.compose.koinViewModel

fun GalleryRouteContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        // The fixation entry may be absent from the back stack; then no view model is shared
        val addDefectBackStackEntry = navController.findDestination(
            route = "defect_fixation"
        )?.let { destination ->
            try {
                // getBackStackEntry throws IllegalArgumentException when no entry for that
                // destination is on the stack, so the catch yields null instead of crashing.
                navController.getBackStackEntry(destination.id)
            } catch (ex: IllegalArgumentException) {
                null
            }
        }
        val defectViewModel: DefectFixationViewModel? =
            addDefectBackStackEntry?.let { koinViewModel(viewModelStoreOwner = it) }
        val canDelete = it.arguments?.getBoolean("canChangeGalleryPhotos") ?: false

        val photosInGallery = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and later use the typed overload of getParcelableArray.
            it.arguments?.getParcelableArray(
                "defectGalleryPhotos",
                PhotoFile::class.java
            )
        } else {
            // Each element is cast to PhotoFile, and missing arguments give an empty list.
            it.arguments?.getParcelableArray("defectGalleryPhotos")
        })?.toList()?.map { element -> element as PhotoFile }
            ?: listOf()

        GalleryScreen(
            photosInGallery,
            canDelete,
            OpenPhotoAction(navController),
            RemovePhotosAction(defectViewModel, navController),
        )
    }
