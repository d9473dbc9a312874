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
        // The fixation's view model takes the removal; when nothing changed, no intent is sent.
        defectFixationViewModel?.reduce(
            DefectFixationIntent.RemovePhotos(photos)
        )
    }
    // The screen below without that view model (the quick draft) reads the result from its entry.
    navController.previousBackStackEntry?.savedStateHandle?.let {
        it["defectGalleryPhotos"] = photos.toTypedArray()
        it["hasPhotosChanged"] = hasChanged
    }
    navController.safePopBackStack()
}
