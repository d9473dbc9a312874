/*
 * Shows a single photo taken from the navigation arguments and pops the back stack when back is
 * pressed.
 */
package com.selleza.indorcurator.ui.defects

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selleza.indorcurator.ui.defects.photos.screen.photo.PhotoScreen
import java.time.Instant

class PhotoDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // checkNotNull below throws IllegalStateException when the path argument is absent, so
        // this route requires it.
        val filePath = backStackEntry.arguments?.getString("defectPhotoFilePath")?.let { Uri.parse(it) }
        PhotoScreen(
            uri = checkNotNull(filePath),
            date = backStackEntry.arguments?.getLong("defectPhotoDate")
                ?: Instant.now().toEpochMilli(),
            onBackClicked = { navController.popBackStack() }
        )
    }
}
