/*
 * Turns each one-shot effect from the draft view model into a platform action: it opens the
 * camera, the image picker or a permission request through the launchers it is given, or leaves
 * the screen. Results come back through those launchers' own callbacks, not through this
 * collector. Each call handles one effect, so effects are handled in the order the flow emits
 * them.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.selleza.common.utils.getCameraPermissions
import com.selleza.common.utils.getPermissionsForSaveMedia
import com.selleza.common.utils.getPermissionsForTakeAudio
import kotlinx.coroutines.flow.FlowCollector

internal class DefectDraftEffectCollector(
    private val context: Context,
    private val viewModel: DefectDraftFixationViewModel,
    private val takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val audioPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val galleryPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val saveMediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val onBackClicked: () -> Unit,
) : FlowCollector<DefectDraftEffect> {

    override suspend fun emit(value: DefectDraftEffect) {
        when (value) {
            is DefectDraftEffect.TakePhoto -> {
                // Uses the FileProvider authority to turn the target file into a content URI the
                // camera app can write to; the file must lie in a path configured for that
                // provider, or the call throws.
                val uri = FileProvider.getUriForFile(
                    context,
                    "com.selleza.fileprovider",
                    value.file,
                )
                // The camera launcher only reports success as a Boolean, so the URI is stored in
                // the view model before launching so the result can be tied to the file.
                viewModel.reduce(DefectDraftIntent.SavePhotoUri(uri))
                takePhotoLauncher.launch(uri)
            }

            is DefectDraftEffect.TakePhotoFromGallery -> {
                // Limits the system picker to images; its result is a single Uri, which is null if
                // the user cancels.
                galleryLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }

            is DefectDraftEffect.OnAudioPermissionCheck -> {
                audioPermissionLauncher.launch(getPermissionsForTakeAudio())
            }

            is DefectDraftEffect.OnGalleryPermissionCheck -> {
                galleryPermissionLauncher.launch(getPermissionsForSaveMedia())
            }

            is DefectDraftEffect.OnCameraPermissionCheck -> {
                // Camera permission takes a single String, unlike the other permission launchers,
                // which take arrays.
                cameraPermissionLauncher.launch(getCameraPermissions())
            }

            is DefectDraftEffect.OnSavePhotosPermissionCheck -> {
                saveMediaPermissionLauncher.launch(getPermissionsForSaveMedia())
            }

            is DefectDraftEffect.OnDraftCreated -> {
                // Once the draft is saved, the screen closes by the same path as the back button.
                onBackClicked()
            }
        }
    }
}
