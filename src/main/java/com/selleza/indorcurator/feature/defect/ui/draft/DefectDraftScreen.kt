/*
 * Builds the defect draft form and wires it to a Koin-provided view model. The stateful entry
 * point collects the UI state, registers activity-result launchers for the camera, the gallery and
 * permission requests, and turns each launcher result into a DefectDraftIntent passed to reduce.
 * One-off effects from the view model go to a collector that holds those launchers, so the view
 * model can start a permission request, the camera or the picker without touching Android APIs. A
 * stateless composable then lays out the top bar, the inspection header with km+ and offset, the
 * comment with recording, the audio playlist, the photo widget and the create button from the
 * state alone.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.ui.common.CommentaryWithRecording
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.dialogs.CameraAndGallerySelectionAlertDialog
import com.selleza.indorcurator.ui.components.media.audios.Playlist
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.components.topbar.TwoLevelAppBar
import com.selleza.indorcurator.ui.defects.photos.components.DefectPhotosWidget
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.SPACE_BIG
import com.selleza.indorcurator.ui.theme.SPACE_MEDIUM
import com.selleza.indorcurator.ui.theme.SPACE_SMALL
import com.selleza.indorcurator.ui.theme.grayDisabledTextFieldContent
import com.selleza.indorcurator.ui.theme.Shapes
import org.koin.androidx.compose.koinViewModel

/**
 * Defect card creation screen
 *
 * @param photosFromGalleryChanged whether photos were changed in the gallery
 * @param photos photos returned from the gallery
 * @param onOpenGallery action to open the gallery with the given photos
 * @param onBackClicked action by press back
 */
@Composable
fun DefectDraftScreen(
    photosFromGalleryChanged: Boolean,
    photos: List<PhotoFile>,
    onOpenGallery: (List<PhotoFile>) -> Unit,
    onBackClicked: () -> Unit,
) {
    // The view model is resolved through Koin for the current owner, so it outlives
    // recompositions, and uiState is read as Compose state so every emission recomposes the
    // screen.
    val viewModel = koinViewModel<DefectDraftFixationViewModel>()
    val state by viewModel.uiState.collectAsState()

    // Keyed only on photos, so this reruns each time a new photo list arrives from the gallery,
    // and the changed flag travels with it; a change of the flag alone does not restart the
    // effect.
    LaunchedEffect(photos) {
        viewModel.reduce(DefectDraftIntent.RemovePhotos(photosFromGalleryChanged, photos))
    }

    // Denial is ignored silently; TakePhoto is sent only when the camera permission is granted.
    val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) {
            if (it) {
                viewModel.reduce(DefectDraftIntent.TakePhoto)
            }
        }

    // The same launcher both starts and stops recording: once every requested permission is
    // granted, an active recordingAudioFile means stop, otherwise start. Because all() is true on
    // an empty map, an empty result also counts as granted.
    val audioPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsResult ->
            if (permissionsResult.all { (_, value) -> value }) {
                if (state.recordingAudioFile != null) {
                    viewModel.reduce(DefectDraftIntent.StopRecording)
                } else {
                    viewModel.reduce(DefectDraftIntent.RecordAudio)
                }
            }
        }

    // Storage permissions gate saving: CreateDraft is sent only when every requested permission is
    // granted.
    val saveMediaPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (permissions.all { (_, value) -> value }) {
                viewModel.reduce(DefectDraftIntent.CreateDraft)
            }
        }

    // After gallery permissions are granted, the view model decides how to open the picker,
    // presumably through an effect handled by the collector below.
    val galleryPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsResult ->
            if (permissionsResult.all { (_, value) -> value }) {
                viewModel.reduce(DefectDraftIntent.TakePhotoFromGallery)
            }
        }

    // The success flag is forwarded as is, so a cancelled or failed capture also reaches the view
    // model as OnPhotoTaken(false).
    val takePhotoLauncher: ManagedActivityResultLauncher<Uri, Boolean> =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.TakePicture()
        ) { isSuccessful ->
            viewModel.reduce(DefectDraftIntent.OnPhotoTaken(isSuccessful))
        }

    // PickVisualMedia yields a null uri when the user backs out, and that null is forwarded
    // unchanged to PickImageFromGallery.
    val galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?> =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            viewModel.reduce(DefectDraftIntent.PickImageFromGallery(uri))
        }

    // Handle lifecycle
    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on Unit, so the observer is attached once to the lifecycle present at first
    // composition. Only ON_STOP is acted on: it sends ReleasePlayerAndRecorder, and all other
    // events fall through to the empty branch.
    DisposableEffect(Unit) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> viewModel.reduce(
                    DefectDraftIntent.ReleasePlayerAndRecorder
                )

                else -> {}
            }
        }
        lifecycle.addObserver(lifecycleEventObserver)
        // The returned object is the DisposableEffectResult, whose dispose runs when the screen
        // leaves composition; it receives the lifecycle, the observer and the view model for that
        // cleanup.
        DefectDraftDisposeResult(lifecycle, lifecycleEventObserver, viewModel)
    }

    val context = LocalContext.current
    // Effects are collected for as long as the screen is in composition. The collector gets every
    // launcher and the back callback so that each effect can be answered with a launch or
    // navigation, and the launchers come from rememberLauncherForActivityResult, so the instances
    // captured here stay the same across recompositions.
    LaunchedEffect(Unit) {
        viewModel.effects.collect(
            DefectDraftEffectCollector(
                context = context,
                viewModel = viewModel,
                takePhotoLauncher = takePhotoLauncher,
                galleryLauncher = galleryLauncher,
                audioPermissionLauncher = audioPermissionLauncher,
                galleryPermissionLauncher = galleryPermissionLauncher,
                cameraPermissionLauncher = cameraPermissionLauncher,
                saveMediaPermissionLauncher = saveMediaPermissionLauncher,
                onBackClicked = onBackClicked
            )
        )
    }

    // Dialog visibility is kept locally with remember, not in the view model, so it resets to
    // hidden if the activity is recreated.
    var showCameraAndGalleryDialog by remember { mutableStateOf(false) }

    if (showCameraAndGalleryDialog) {
        // Picking camera or gallery sends the matching permission-check intent and closes the
        // dialog; dismissing only closes it.
        CameraAndGallerySelectionAlertDialog(
            onCameraSelect = {
                viewModel.reduce(DefectDraftIntent.CheckCameraPermission)
                showCameraAndGalleryDialog = false
            },
            onGallerySelect = {
                viewModel.reduce(DefectDraftIntent.CheckGalleryPermission)
                showCameraAndGalleryDialog = false
            },
            onDismissRequest = {
                showCameraAndGalleryDialog = false
            },
        )
    }

    // The camera button here only opens the local dialog, and every other action is forwarded
    // through the view model's reduce.
    DefectDraftScreenStateless(
        state = state,
        onBackClicked = onBackClicked,
        reduce = viewModel::reduce,
        onOpenGallery = onOpenGallery,
        onCameraClick = {
            showCameraAndGalleryDialog = true
        }
    )
}

/**
 * Renders purely from DefectDraftState and reports actions through reduce or the callbacks, so it
 * has no view model or launchers of its own.
 */
@Composable
internal fun DefectDraftScreenStateless(
    state: DefectDraftState,
    onBackClicked: () -> Unit,
    reduce: (DefectDraftIntent) -> Unit,
    onOpenGallery: (List<PhotoFile>) -> Unit,
    onCameraClick: () -> Unit,
) {
    // A null userLocation turns into an empty position, which makes the top bar fall back to its
    // single-level form.
    Scaffold(
        topBar = {
            QuickAddDefectTopBar(
                position = state.userLocation?.description.orEmpty(),
                onBackClicked = onBackClicked,
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = PADDING_BIG,
                    top = innerPadding.calculateTopPadding() + PADDING_BIG,
                    end = PADDING_BIG,
                    bottom = PADDING_BIG
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header with inspection type, km+ and offset appears only when an inspection name
            // is present.
            if (state.inspection != null) {
                QuickAddDefectUnderTopBarInformation(
                    km = state.km,
                    meter = state.meter,
                    offset = state.offset,
                    inspection = state.inspection,
                )
                Spacer(Modifier.height(SPACE_BIG))
            }
            // Action objects are remembered against reduce, so each keeps one instance while
            // reduce is unchanged. Providers keyed on state are rebuilt on every state change, so
            // they read the current state.
            CommentaryWithRecording(
                record = remember(reduce) { CheckAudioPermissionAction(reduce) },
                comment = state.comment.orEmpty(),
                onCommentChanged = remember(reduce) { ChangeCommentAction(reduce) },
                isPressed = remember(state) { HasRecordingAudioProvider(state) },
            )
            Spacer(modifier = Modifier.height(PADDING_BIG))
            // The playlist and its trailing spacer are composed only when at least one audio
            // exists.
            if (state.audios.isNotEmpty()) {
                Playlist(
                    audios = state.audios,
                    isPlaying = state.isPlaying,
                    playingAudio = state.playingAudio,
                    getCurrentPosition = remember(state) { CurrentPositionProvider(state) },
                    startRecordTime = state.startRecordTime,
                    recordingAudioFile = state.recordingAudioFile?.path,
                    onPlayClicked = remember(reduce) { PlayAudioAction(reduce) },
                    onDeleteClicked = remember(reduce) { RemoveAudioAction(reduce) },
                    setCurrentPosition = remember(reduce) { ScrollAudioAction(reduce) },
                    onSeekToPosition = remember(reduce) { SeekToAudioPositionAction(reduce) },
                    onPauseClicked = remember(reduce) { PauseAudioAction(reduce) },
                    onStartScrolling = remember(reduce) { StartScrollingAction(reduce) },
                )
                Spacer(modifier = Modifier.height(PADDING_BIG))
            }
            // The count is recomputed only when the photos list instance changes, not on every
            // state emission.
            val photos = remember(state.photos) { state.photos.size }
            DefectPhotosWidget(
                photosSize = photos,
                onCameraClick = onCameraClick,
                onOpenGallery = remember(state) { OpenGalleryAction(onOpenGallery, state) },
            )
            // The weighted spacer takes all remaining height and pushes the create button to the
            // bottom of the column.
            Spacer(Modifier.weight(1f))
            ShowDefectCardButton(
                modifier = Modifier.fillMaxWidth(),
                // Without media the draft is saved at once; with media the storage permission is
                // checked first.
                onCreateClicked = remember(state) { CreateOrCheckPermissionAction(state, reduce) },
            )
        }
    }
}

/**
 * Create new defect card form TopAppBar
 *
 * @param position where current defect exist
 * @param onBackClicked action by press back icon button
 *
 * @see [TwoLevelAppBar]
 * @see [SingleLevelAppBar]
 */
@Composable
private fun QuickAddDefectTopBar(
    position: String,
    onBackClicked: () -> Unit,
) {
    // Wraps whichever app bar is chosen so it stays start-aligned.
    Column(horizontalAlignment = Alignment.Start) {
        // With a non-empty position the road label and position are concatenated with no separator
        // added here; an empty position shows only the title.
        if (position.isNotEmpty()) {
            TwoLevelAppBar(
                title = stringResource(R.string.quick_defect_title),
                description = "${stringResource(R.string.road_title)}$position",
                onBackClick = onBackClicked,
            )
        } else {
            SingleLevelAppBar(
                title = stringResource(R.string.quick_defect_title),
                onBackClick = onBackClicked,
            )
        }
    }
}

/**
 * Show button for create defect card
 *
 * @param modifier [Modifier] for modify view
 * @param onCreateClicked action by press button
 *
 * @see [AccentRoundedCornerButton]
 */
@Composable
private fun ShowDefectCardButton(
    modifier: Modifier = Modifier,
    onCreateClicked: () -> Unit,
) {
    // Only the text and click handler vary; modifier and the false flag are passed positionally.
    AccentRoundedCornerButton(
        modifier,
        false,
        text = stringResource(id = R.string.create_button),
        onClick = onCreateClicked,
    )
}

/**
 * View from up of information about this defect
 *
 * @param km kilometer where defect will be created
 * @param meter meters where defect will be created
 * @param offset GPS offset
 * @param inspection inspection type name
 * @see [Surface]
 * @see [InspectionTypeName]
 */
@Composable
private fun QuickAddDefectUnderTopBarInformation(
    km: Int?,
    meter: Double?,
    offset: Double?,
    inspection: String,
) {
    Surface(shape = Shapes.large) {
        Column(horizontalAlignment = Alignment.Start) {
            InspectionTypeName(inspection = inspection)
            // km+ text exists only when both km and meter are known; if either is null it stays
            // empty.
            val kmPlusAsString = if (km != null && meter != null) {
                getKmPlusAsString(km, meter)
            } else {
                ""
            }
            var offsetAsText = ""
            // toInt truncates toward zero, so an offset of 3.7 shows as "3" and -2.9 as "-2".
            offset?.let { offsetAsDouble -> offsetAsText = offsetAsDouble.toInt().toString() }
            // When neither value is known, a plain spacer replaces the divider and block. If only
            // one is known, the block still shows both labels, with the missing value left blank.
            if (kmPlusAsString.isEmpty() && offsetAsText.isEmpty()) {
                Spacer(Modifier.height(SPACE_BIG))
            } else {
                Spacer(Modifier.height(SPACE_MEDIUM))
                HorizontalDivider(
                    modifier = Modifier.padding(start = PADDING_BIG, end = PADDING_BIG),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                )
                KmMeterAndOffsetBlock(kmPlusAsString, offsetAsText)
            }
        }
    }
}

/**
 * Display km + meters and GPS offset
 *
 * @param kmPlus kilometers and meters as text
 * @param offsetString GPS offset as text
 *
 * @see [CompoundText]
 */
@Composable
private fun KmMeterAndOffsetBlock(kmPlus: String, offsetString: String) {
    // SpaceBetween puts the km+ pair at the start edge and the offset pair at the end edge of the
    // full-width row.
    Row(
        modifier = Modifier
            .padding(
                start = PADDING_BIG,
                top = PADDING_MEDIUM,
                end = PADDING_BIG,
                bottom = PADDING_MEDIUM
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompoundText(
            firstText = stringResource(id = R.string.kmplus_title),
            secondText = kmPlus,
        )
        CompoundText(
            firstText = stringResource(id = R.string.offset_text),
            secondText = offsetString,
        )
    }
}

/**
 * Append to each view own text
 *
 * @param firstText is text what describe second text
 * @param secondText second part of description
 */
@Composable
private fun CompoundText(firstText: String, secondText: String) {
    // The label is drawn in the grey disabled color and the value in onBackground, separated by a
    // small fixed gap.
    Row {
        Text(
            text = firstText,
            color = MaterialTheme.colorScheme.grayDisabledTextFieldContent,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.width(SPACE_SMALL))
        Text(
            text = secondText,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Display a type work in defect [Composable]
 *
 * @param inspection inspection type name
 */
@Composable
private fun InspectionTypeName(inspection: String) {
    // Top alignment keeps the label level with the first line when the inspection name wraps.
    Row(
        modifier = Modifier
            .padding(start = PADDING_BIG, top = PADDING_BIG, end = PADDING_BIG)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(id = R.string.type_of_check),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Both texts carry weight 1f, so each gets half the row width; the inspection name is
        // right-aligned within its half.
        Text(
            text = inspection,
            modifier = Modifier
                .weight(1f)
                .width(IntrinsicSize.Min),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * The theme is given empty content, so this preview renders nothing from the screen.
 */
@Preview
@Composable
private fun QuickAddDefectScreenPreview() {
    IndorCuratorTheme(false) {
    }
}
