/*
 * Closed set of one-shot effects for the edit-defect screen: back navigation, saved changes,
 * camera and gallery launches, four permission checks and snackbar text. Object members carry no
 * data, while data classes carry a file, a photo list or a message.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.io.File

sealed class EditDefectEffect {

    object OnBackClicked : EditDefectEffect()

    object OnChangesSaved : EditDefectEffect()

    data class TakePhoto(val file: File) : EditDefectEffect()

    object TakePhotoFromGallery : EditDefectEffect()

    data class OnOpenGallery(val photos: List<PhotoFile>) : EditDefectEffect()

    object OnGalleryPermissionCheck : EditDefectEffect()

    object OnSavePhotosPermissionCheck : EditDefectEffect()

    object OnCameraPermissionCheck : EditDefectEffect()

    object OnAudioPermissionCheck : EditDefectEffect()

    data class SnackBarMessage(val message: String) : EditDefectEffect()
}
