/*
 * Shows the defect draft screen with photos read from this back stack entry, and opens the gallery
 * with the current photos. Both the photo list and the changed flag come from the entry's saved
 * state, seeded from the navigation arguments the first time.
 */
package com.selleza.indorcurator.ui.defects

import android.os.Parcelable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.indorcurator.feature.defect.ui.draft.DefectDraftScreen
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

class DefectDraftDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // getStateFlow uses the argument array only when the key is not yet in the saved state. A
        // value later stored under the same key replaces it and, through collectAsState,
        // recomposes the screen. With neither present, the list starts empty.
        val photos by navBackStackEntry.savedStateHandle.getStateFlow<Array<Parcelable>>(
            "defectGalleryPhotos",
            navBackStackEntry.arguments?.getParcelableArray("defectGalleryPhotos")
                ?: arrayOf<Parcelable>()
        ).collectAsState()
        val hasPhotosChanged by navBackStackEntry.savedStateHandle.getStateFlow(
            "hasPhotosChanged",
            navBackStackEntry.arguments?.getBoolean("hasPhotosChanged") ?: false
        ).collectAsState()

        DefectDraftScreen(
            photosFromGalleryChanged = hasPhotosChanged,
            photos = photos.toList() as List<PhotoFile>,
            onOpenGallery = { photosInGallery: List<PhotoFile> ->
                navController.navigateToDestWithArgs(
                    "gallery",
                    bundleOf(
                        "defectGalleryPhotos" to photosInGallery.toTypedArray(),
                        "canChangeGalleryPhotos" to true,
                    ),
                )
            },
            onBackClicked = { navController.popBackStack() }
        )
    }
}
