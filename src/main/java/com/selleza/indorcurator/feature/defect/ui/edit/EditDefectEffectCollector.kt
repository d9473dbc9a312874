/*
 * Turns each EditDefectEffect sent by the view model into one platform action: a launcher call, a
 * snackbar or a callback to the navigation layer. The screen creates the launchers and callbacks
 * and passes them in, so permission grants, photos and picked images come back through the
 * screen's own result callbacks, not through this class. The photo path is the one place that
 * shares state with the view model, which must hold the file URI before the camera opens.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.core.content.FileProvider
import com.selleza.common.utils.getCameraPermissions
import com.selleza.common.utils.getPermissionsForSaveMedia
import com.selleza.common.utils.getPermissionsForTakeAudio
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

/**
 * Carries out the edit screen's one-off effects: the permission requests, the camera and gallery
 * launches, leaving the screen (saved or not) and an error shown in the snackbar.
 */
internal class EditDefectEffectCollector(
    private val context: Context,
    private val viewModel: EditDefectViewModel,
    private val takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val audioPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val saveMediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val onBackClicked: (saveChanges: Boolean) -> Unit,
    private val snackBarHostState: SnackbarHostState,
    private val onOpenGallery: (List<PhotoFile>) -> Unit,
    private val galleryPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
    /**
     * Suspends only in the snackbar branch, where showSnackbar waits until the message is
     * dismissed or times out. Every other branch starts its action and returns at once.
     */
    suspend operator fun invoke(effect: EditDefectEffect) {
        when (effect) {
            // false leaves the screen without keeping the edits. The true case on the next line
            // follows a finished save.
            EditDefectEffect.OnBackClicked -> onBackClicked(false)
            EditDefectEffect.OnChangesSaved -> onBackClicked(true)
            is EditDefectEffect.TakePhoto -> {
                // The camera result is only a Boolean, so the view model keeps the URI beforehand.
                val uri = FileProvider.getUriForFile(context, "com.selleza.fileprovider", effect.file)
                // Stored before the launch, so the URI is already in place when the camera's
                // Boolean result comes back.
                viewModel.reduce(EditDefectIntent.SavePhotoUri(uri))
                // The camera writes the photo into the file behind this URI instead of returning
                // the image.
                takePhotoLauncher.launch(uri)
            }
            EditDefectEffect.TakePhotoFromGallery -> galleryLauncher.launch(
                PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            is EditDefectEffect.OnOpenGallery -> onOpenGallery(effect.photos)
            // Uses the same permission set as the next line but a different launcher, so the grant
            // is handled by the gallery's result callback and not by the save-media one.
            EditDefectEffect.OnGalleryPermissionCheck -> galleryPermissionLauncher.launch(getPermissionsForSaveMedia())
            EditDefectEffect.OnSavePhotosPermissionCheck -> saveMediaPermissionLauncher.launch(getPermissionsForSaveMedia())
            // This launcher takes a single String, so getCameraPermissions gives one permission
            // here.
            EditDefectEffect.OnCameraPermissionCheck -> cameraPermissionLauncher.launch(getCameraPermissions())
            EditDefectEffect.OnAudioPermissionCheck -> audioPermissionLauncher.launch(getPermissionsForTakeAudio())
            is EditDefectEffect.SnackBarMessage -> snackBarHostState.showSnackbar(effect.message)
        }
    }
}
