package com.selleza.indorcurator.feature.defect.ui.fixation

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selleza.indorcurator.ui.components.dialogs.CameraAndGallerySelectionAlertDialog
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile

// Sets up the permission, camera and gallery launchers, the one-time effects, the lifecycle hook
// and the camera-or-gallery dialog, then draws the content.
@Composable
fun DefectFixationScreen(
    viewModel: DefectFixationViewModel,
    onSelectConstrucionElementsClicked: (
        sideType: Int,
        sideOrder: Int,
        laneNumbers: List<Int>,
        constructiveElementTypeNumbers: List<Int>,
        distanceFromStart: Int,
        distanceFromLeft: Double,
        systemGroup: Int
    ) -> Unit,
    onInspectionClick: () -> Unit,
    onDefectTypeClick: (
        id: Int,
        laneNumbers: List<Int>,
        constructiveElementTypeNumbers: List<Int>
    ) -> Unit,
    onControlledSectionClick: (id: Int) -> Unit,
    onPreviewDefectClick: () -> Unit,
    onOpenGallery: (photos: List<PhotoFile>) -> Unit,
    onBackClicked: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()

    // Every requested permission must be granted. all on an empty result map is true, so an empty
    // map also passes.
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.all { it.value }) {
            // The state is read when the permission result arrives, so the same grant stops a
            // recording in progress or starts a new one.
            if (state.currentRecordingFile != null) {
                viewModel.reduce(DefectFixationIntent.StopRecording)
            } else {
                viewModel.reduce(DefectFixationIntent.RecordAudio)
            }
        }
    }

    // TakePicture reports only whether the image was saved, as a Boolean.
    val takePhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        viewModel.reduce(DefectFixationIntent.OnPhotoTaken(result))
    }

    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            val cameraPermissionGranted = result == true
            if (cameraPermissionGranted) {
                viewModel.reduce(DefectFixationIntent.TakePhoto)
            }
        }

    val galleryPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.all { it.value }) {
            viewModel.reduce(DefectFixationIntent.TakePhotoFromGallery)
        }
    }

    // The uri is null when the picker is closed without a choice, and it is passed on unchanged.
    val galleryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri ->
            viewModel.reduce(DefectFixationIntent.PickImageFromGallery(uri))
        }

    // Location is required on this screen. Denying any location permission leaves the screen
    // instead of continuing without it.
    val enterScreenLocationLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.all { it.value }) {
                viewModel.reduce(DefectFixationIntent.InitLocationAvailable)
            } else {
                onBackClicked()
            }
        }

    // Same rule when a reload is requested: a refusal leaves the screen.
    val reloadGnssLocationLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.all { it.value }) {
                viewModel.reduce(DefectFixationIntent.ReloadLocationAvailable)
            } else {
                onBackClicked()
            }
        }

    LaunchedEffect(true) {
        enterScreenLocationLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    }

    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so the collector is built once and keeps the launchers and callbacks from the
    // first composition for as long as the screen is shown.
    LaunchedEffect(Unit) {
        viewModel.effects.collect(
            DefectFixationEffectCollector(
                audioPermissionLauncher = audioPermissionLauncher,
                cameraPermissionLauncher = cameraPermissionLauncher,
                reloadGnssLocationLauncher = reloadGnssLocationLauncher,
                onSelectConstrucionElementsClicked = onSelectConstrucionElementsClicked,
                onInspectionClick = onInspectionClick,
                onControlledSectionClick = onControlledSectionClick,
                onDefectTypeClick = onDefectTypeClick,
                snackBarHostState = snackBarHostState,
                onBackClicked = onBackClicked,
                onPreviewDefectClick = onPreviewDefectClick,
                context = context,
                viewModel = viewModel,
                takePhotoLauncher = takePhotoLauncher,
                galleryPermissionLauncher = galleryPermissionLauncher,
                galleryLauncher = galleryLauncher
            )
        )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on Unit, so the observer stays on the lifecycle read in the first composition.
    DisposableEffect(Unit) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                // Stopping the app releases the player and recorder. Leaving the screen after a
                // stop sends the release a second time, so it must tolerate repeats.
                viewModel.reduce(DefectFixationIntent.ReleasePlayerAndRecorder)
            }
        }
        lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleEventObserver)
            viewModel.reduce(DefectFixationIntent.ReleasePlayerAndRecorder)
        }
    }

    // The dialog flag is kept only in remember, not in the view model state, so it resets whenever
    // this state is recreated.
    var showCameraAndGallerySelectionDialog by remember { mutableStateOf(false) }

    if (showCameraAndGallerySelectionDialog) {
        CameraAndGallerySelectionAlertDialog(
            onCameraSelected = {
                viewModel.reduce(DefectFixationIntent.CheckCameraPermission)
                showCameraAndGallerySelectionDialog = false
            },
            onGallerySelected = {
                viewModel.reduce(DefectFixationIntent.CheckGalleryPermission)
                showCameraAndGallerySelectionDialog = false
            },
            onDismiss = remember {
                {
                    showCameraAndGallerySelectionDialog = false
                }
            }
        )
    }

    // The lambdas are remembered so the content gets the same instances on every recomposition.
    DefectFixationContent(
        state = state,
        onIntent = remember { { viewModel.reduce(it) } },
        snackBarHostState = snackBarHostState,
        onOpenGallery = onOpenGallery,
        onShowCameraAndGallerySelectionDialog = remember { { showCameraAndGallerySelectionDialog = true } }
    )
}
