/*
 * Returns a callback that navigates to the defect photo screen, building its route from the
 * photo's URI string and capture time.
 */
package com.selleza.indorcurator.ui.defects

import android.net.Uri
import androidx.navigation.NavHostController

fun OpenPhotoAction(navController: NavHostController): (uri: Uri, takenAt: Long) -> Unit =
    { uri, takenAt ->
        navController.navigate(
            route = DefectFeature.DefectNavigation.DefectPhotoScreen.routeTo(
                uri.toString(),
                takenAt,
            )
        )
    }
