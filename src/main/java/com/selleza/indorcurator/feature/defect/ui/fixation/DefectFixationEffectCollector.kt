/*
 * Maps each DefectFixationEffect to a navigation callback, a permission or media launcher, or the
 * error snackbar. It is a FlowCollector, so an effect flow can be collected straight into it. The
 * screen builds the launchers and callbacks, and their results come back there, not here. The
 * photo path shares state with the view model, which must hold the file URI before the camera
 * starts. The km and meter position is flattened like the ids: a missing meter becomes 0.0.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.Manifest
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
import kotlinx.coroutines.flow.FlowCollector

/**
 * The fixation screen's one-time effects: navigation callbacks, permission and media launchers and
 * the error snackbar. Missing ids go to the callbacks as 0, as the destination sends them on.
 */
internal class DefectFixationEffectCollector(
    private val audioPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val reloadGnssLocationLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val onSelectConstrucionElementsClicked: (Int, Int, List<Int>, List<Int>, Int, Double, Int) -> Unit,
    private val onInspectionClick: () -> Unit,
    private val onControlledSectionClick: (Int) -> Unit,
    private val onDefectTypeClick: (Int, List<Int>, List<Int>) -> Unit,
    private val snackBarHostState: SnackbarHostState,
    private val onBackClicked: () -> Unit,
    private val onPreviewDefectClick: () -> Unit,
    private val context: Context,
    private val viewModel: DefectFixationViewModel,
    private val takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val galleryPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) : FlowCollector<DefectFixationEffect> {

    /**
     * Called once for each effect. A flow hands values to emit one after another, so an OnError
     * effect holds back the next effect until its snackbar is dismissed or times out.
     */
    override suspend fun emit(value: DefectFixationEffect) {
        // Each launcher branch only starts a system request and returns. The location branch asks
        // for fine and coarse location together, and the user may grant only the coarse one.
        // Construction-element selection passes seven values by position, so their order must
        // match the callback's parameters. For example, an effect with km 12 and no meter gives
        // the callback 12 and 0.0.
        when (value) {
            is DefectFixationEffect.OnError -> snackBarHostState.showSnackbar(value.message)
            // The finish screen, where the defect is saved, observes this one.
            is DefectFixationEffect.OnDefectCreated -> {}
            is DefectFixationEffect.OnInspectionClicked -> onInspectionClick()
            is DefectFixationEffect.OnBackClick -> onBackClicked()
            is DefectFixationEffect.OnCameraPermissionCheck -> cameraPermissionLauncher.launch(getCameraPermissions())
            is DefectFixationEffect.OnControlledSectionClicked -> onControlledSectionClick(value.inspectionId ?: 0)
            is DefectFixationEffect.OnDefectTypeClicked -> onDefectTypeClick(
                value.inspectionId ?: 0,
                value.selectedConstructionElementGroupReportIds,
                value.constructionElementIds,
            )
            is DefectFixationEffect.OnTakePhotoClicked -> {
                // The camera result is only a Boolean, so the view model keeps the uri first.
                val uri = FileProvider.getUriForFile(context, "com.selleza.fileprovider", value.file)
                // Saved before the launch, so the view model already holds the URI when the
                // camera's Boolean result arrives.
                viewModel.reduce(DefectFixationIntent.SavePhotoUri(uri))
                // The camera writes into the file behind this URI rather than handing the image
                // back.
                takePhotoLauncher.launch(uri)
            }
            is DefectFixationEffect.OnGalleryPermissionCheck -> galleryPermissionLauncher.launch(getPermissionsForSaveMedia())
            is DefectFixationEffect.TakePhotoFromGallery -> galleryLauncher.launch(
                PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            is DefectFixationEffect.OnAudioPermissionCheck -> audioPermissionLauncher.launch(getPermissionsForTakeAudio())
            is DefectFixationEffect.OnLocationPermissionCheck -> reloadGnssLocationLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            is DefectFixationEffect.OnPreviewDefectClicked -> onPreviewDefectClick()
            is DefectFixationEffect.OnSelectConstructionElementsClicked -> onSelectConstrucionElementsClicked(
                value.controlledSectionId ?: 0,
                value.inspectionId ?: 0,
                value.selectedConstructionElementGroupReportIds,
                value.constructionElementIds,
                value.km ?: 0,
                value.meter ?: 0.0,
                value.defectTypeId ?: 0,
            )
        }
    }
}
