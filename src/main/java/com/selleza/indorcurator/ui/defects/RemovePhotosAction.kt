package com.selleza.indorcurator.ui.defects

import androidx.navigation.NavHostController
import com.selleza.common.utils.safePopBackStack
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationIntent
import com.selleza.indorcurator.feature.defect.ui.fixation.DefectFixationViewModel
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

internal fun RemovePhotosAction(
    defectFixationViewModel: DefectFixationViewModel?,
    navController: NavHostController,
): (photos: List<PhotoFile>, hasChanges: Boolean) -> Unit = { photos, hasChanged ->
    if (hasChanged) {
        // Without a fixation view model the removal is dropped, but the gallery still closes. When
        // nothing changed, no intent is sent.
        defectFixationViewModel?.reduce(
            DefectFixationIntent.RemovePhotos(photos)
        )
    }
    navController.safePopBackStack()
}
