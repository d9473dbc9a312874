/*
 * Shows the defect editor for the defect id from the navigation arguments and connects its
 * callbacks to navigation. Opening the gallery pushes "gallery" with the current photos and
 * "canChangeGalleryPhotos" set to false. Photos and a change flag are read back from this entry's
 * saved state, so writing those keys recomposes the editor.
 */
package com.selleza.indorcurator.ui.defects

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.edit.EditDefectScreen
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

internal class DefectEditDestination(
    private val navController: NavHostController,
) : Content {
    @Composable
    override fun invoke(
        backStackEntry: NavBackStackEntry,
    ) {
        // Bundle.getInt returns 0 for a missing key, so this throws only when the entry has no
        // arguments bundle.
        val defectId = requireNotNull(backStackEntry.arguments?.getInt("defectId"))
        val onOpenGallery = remember { {} }
        // A value in saved state takes priority; until one is set, the initial value comes from
        // the arguments, or an empty array.
        val photosFromGallery = backStackEntry.savedStateHandle.getStateFlow(
            "defectGalleryPhotos",
            backStackEntry.arguments?.getParcelableArray("defectGalleryPhotos") ?: emptyArray()
        ).collectAsState()

        val photosChanged = backStackEntry.savedStateHandle.getStateFlow(
            "hasPhotosChanged",
            backStackEntry.arguments?.getBoolean("hasPhotosChanged") ?: false,
        ).collectAsState()
        EditDefectScreen(
            defectId = defectId,
            onOpenGallery = { photos ->
                Log.d("OnOpenGallery",photos.size.toString())
                Log.d("OnOpenGalleryToTypedArray",photos.toTypedArray().size.toString())
                val bundle = bundleOf(
                    "defectGalleryPhotos" to photos.toTypedArray(),
                    "canChangeGalleryPhotos" to false,
                )
                navController.navigateToDestWithArgs("gallery", bundle)
            },
            onBackClicked = remember {
                { isChanged: Boolean ->
                    navController.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("hasDefectChanged", isChanged)
                    // The flag is stored before popping because previousBackStackEntry points to
                    // another entry once this one is removed.
                    navController.safePopBackStack()
                }
            },
            photosFromGalleryChanged = photosChanged.value,
            photosFromGallery = photosFromGallery.value.toList().map {
                // Any element that is not a PhotoFile throws ClassCastException here.
                it as PhotoFile
            },
        )
    }
}
