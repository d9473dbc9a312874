/*
 * Builds the defect fixation form in Jetpack Compose and connects it to DefectFixationViewModel.
 * DefectFixationScreen collects the view model's uiState and registers activity-result launchers
 * for permissions, the camera and the gallery. It hands these launchers and the navigation
 * callbacks to DefectFixationEffectCollector, so one-time effects from viewModel.effects can start
 * a launcher, show a snackbar or navigate. User input travels the other way: every private
 * composable turns a tap or edit into a DefectFixationIntent and passes it through one shared
 * reduce callback. DefectFixationState flows back down and is split across the top bar,
 * inspection, controlled section, geometry, defect type, notes, audio and photo sections. Player
 * and recorder are released both when the lifecycle stops and when the screen leaves composition.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.rounded.Dehaze
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.feature.defect.ui.common.CommentaryWithRecording
import com.selleza.indorcurator.feature.defect.ui.common.EditDefectLocation
import com.selleza.indorcurator.feature.defect.ui.common.GroupOfConstructionElements
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.dialogs.CameraAndGallerySelectionAlertDialog
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.components.inputs.switches.PointSwitch
import com.selleza.indorcurator.ui.components.media.audios.Playlist
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.components.topbar.BackAction
import com.selleza.indorcurator.ui.defects.add.SelectDrivingDirectionNewVariant
import com.selleza.indorcurator.ui.defects.enums.LocationInputType
import com.selleza.indorcurator.ui.defects.enums.PointType
import com.selleza.indorcurator.ui.defects.photos.components.DefectPhotosWidget
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL_PLUS
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.ui.theme.curatorBlack30
import com.selleza.indorcurator.ui.theme.datePicker
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// Sets up the permission, camera and gallery launchers, the one-time effects, the lifecycle hook
// and the camera-or-gallery dialog, then draws the content.
@Composable
internal fun DefectFixationScreen(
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
    // The property is delegated, so each read of state goes through the State object. The launcher
    // callbacks below therefore see the value current at the moment a result arrives, not the
    // value from the composition that created them.
    val state by viewModel.uiState.collectAsState()

    // This callback receives the audio permission result; the request itself is launched from
    // DefectFixationEffectCollector. If every permission is granted, the same result either stops
    // or starts recording, depending on whether a recording file is set. If any permission is
    // denied, nothing happens. An empty result map also passes the check, because all() on an
    // empty map is true.
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.all { it.value }) {
            if (state.currentRecordingFile != null) {
                viewModel.reduce(DefectFixationIntent.StopRecording)
            } else {
                viewModel.reduce(DefectFixationIntent.RecordAudio)
            }
        }
    }

    // TakePicture reports only a Boolean success flag, and that flag goes to the view model
    // unchanged. The target Uri is supplied by whoever calls launch, so this callback never sees
    // the file itself.
    val takePhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        viewModel.reduce(DefectFixationIntent.OnPhotoTaken(result))
    }

    // RequestPermission yields a single Boolean. If permission is granted, the view model is asked
    // to take the photo, which in turn leads to takePhotoLauncher. If it is denied, the request
    // ends silently, with no snackbar or navigation.
    val cameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            val cameraPermissionGranted = result == true
            if (cameraPermissionGranted) {
                viewModel.reduce(DefectFixationIntent.TakePhoto)
            }
        }

    // The gallery path also needs permissions first, and the caller of launch decides which ones.
    // Only when all are granted does the view model receive TakePhotoFromGallery, which presumably
    // leads on to galleryLauncher through an effect.
    val galleryPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.all { it.value }) {
            viewModel.reduce(DefectFixationIntent.TakePhotoFromGallery)
        }
    }

    // PickVisualMedia returns a null Uri when the user closes the picker without choosing. That
    // nullable value is forwarded as is, so PickImageFromGallery must handle null.
    val galleryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri ->
            viewModel.reduce(DefectFixationIntent.PickImageFromGallery(uri))
        }

    // Location permission is required to stay on this screen. If every permission is granted, the
    // view model starts its initial location work. If any is refused, the screen navigates back at
    // once through onBackClicked.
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

    // This has the same permission handling as the entry launcher but leads to
    // ReloadLocationAvailable, for a location refresh requested later. It is launched from the
    // effect collector, and a refusal here also leaves the screen.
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

    // The key is a constant, so the location request runs once each time the screen enters
    // composition. Recompositions do not repeat it; leaving the screen and coming back does. Both
    // fine and coarse location are requested together, and the enter-screen launcher above decides
    // what happens next.
    LaunchedEffect(true) {
        enterScreenLocationLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    }

    val context = LocalContext.current
    // The host is remembered so the same instance survives recomposition. The effect collector
    // uses it to show messages, and the Scaffold's SnackbarHost uses it to display them, so both
    // sides must share this one object.
    val snackBarHostState = remember { SnackbarHostState() }

    // Effects are collected for as long as the screen stays composed. The key is Unit, so the
    // collector is built once, with the launchers, callbacks and context from the first
    // composition. Callback lambdas passed in later compositions do not reach it.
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

    // This is the lifecycle of the owner that currently hosts the screen, read from the
    // composition. It is captured once here and used by the DisposableEffect below.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The observer is added once. On ON_STOP it releases the player and recorder, so audio does
    // not keep running while the screen is stopped. onDispose first detaches the observer, then
    // releases again, which covers leaving the screen without a stop event. Because a stop
    // followed by disposal reaches ReleasePlayerAndRecorder twice in a row, the view model's
    // release must tolerate repeated calls.
    DisposableEffect(Unit) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                viewModel.reduce(DefectFixationIntent.ReleasePlayerAndRecorder)
            }
        }
        lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleEventObserver)
            viewModel.reduce(DefectFixationIntent.ReleasePlayerAndRecorder)
        }
    }

    // This flag is purely local UI state and is not kept in the view model. It uses remember
    // rather than rememberSaveable, so an open dialog is not restored after a configuration
    // change.
    var showCameraAndGallerySelectionDialog by remember { mutableStateOf(false) }

    // Each choice only asks the view model to check a permission and then closes the dialog. The
    // real permission request and the camera or gallery launch come back later through effects and
    // the launchers above.
    if (showCameraAndGallerySelectionDialog) {
        CameraAndGallerySelectionAlertDialog(
            onCameraSelect = {
                viewModel.reduce(DefectFixationIntent.CheckCameraPermission)
                showCameraAndGallerySelectionDialog = false
            },
            onGallerySelect = {
                viewModel.reduce(DefectFixationIntent.CheckGalleryPermission)
                showCameraAndGallerySelectionDialog = false
            },
            onDismissRequest = remember {
                {
                    // This lambda is wrapped in remember, so the dialog receives the same instance
                    // on every recomposition; it only hides the dialog and sends no intent.
                    showCameraAndGallerySelectionDialog = false
                }
            }
        )
    }

    // The reduce lambda is remembered once, so its identity never changes. Most handlers in
    // DefectFixationContent are remembered with reduce as their key, so a stable reduce keeps them
    // from being rebuilt on every recomposition. onCameraClick does not reach the view model; it
    // only opens the camera-or-gallery dialog.
    DefectFixationContent(
        state = state,
        reduce = remember { { viewModel.reduce(it) } },
        snackBarHostState = snackBarHostState,
        onOpenGallery = onOpenGallery,
        onCameraClick = remember { { showCameraAndGallerySelectionDialog = true } }
    )
}

// The delete action is only offered when the defect was opened from a draft.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddDefectTopBar(
    fromDraft: Boolean,
    onBackClicked: () -> Unit,
    updatePositionClicked: () -> Unit,
    onDeleteClicked: () -> Unit = {}
) = TopAppBar(
    title = { },
    navigationIcon = {
        BackAction(onBackClicked)
    },
    actions = {
        IconButton(
            onClick = updatePositionClicked,
        ) {
            // The GPS action calls updatePositionClicked, which DefectFixationContent wires to
            // ReloadGnssInfoAction. It is shown for both new defects and drafts.
            Icon(
                painter = painterResource(id = R.drawable.ic_gps),
                contentDescription = "GPS",
            )
        }
        if (fromDraft) {
            // The delete button exists only when fromDraft is true. Otherwise onDeleteClicked is
            // never used, which is why it can default to an empty lambda.
            IconButton(
                onClick = onDeleteClicked,
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete",
                )
            }
        }
    },
    colors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.topAppBarBackground,
        navigationIconContentColor = MaterialTheme.colorScheme.topAppBarContent,
        titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
    )
)

// Main defect fixation form: top bar, snackbar host and the scrollable form sections.
@Composable
private fun DefectFixationContent(
    state: DefectFixationState,
    reduce: (DefectFixationIntent) -> Unit,
    snackBarHostState: SnackbarHostState,
    onOpenGallery: (List<PhotoFile>) -> Unit,
    onCameraClick: () -> Unit
) {
    // Only the top and bottom insets from paddingValues are applied, and the bottom one gets an
    // extra PADDING_BIG. Horizontal spacing comes from each section's own PADDING_BIG modifier.
    Scaffold(
        topBar = {
            // Back sends BackClicked; delete (drafts only) removes the draft and then goes back.
            AddDefectTopBar(
                fromDraft = state.fromDraft,
                onBackClicked = remember(reduce) { BackClickAction(reduce) },
                updatePositionClicked = remember(reduce) { ReloadGnssInfoAction(reduce) },
                onDeleteClicked = remember(reduce) { DeleteDraftAndBackAction(reduce) },
            )
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState) { Snackbar(it) }
        },
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding() + PADDING_BIG,
                )
                .verticalScroll(rememberScrollState())
                .testTag("addDefectContent"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The GNSS banner is present for every gnssState except Hidden, and AnimatedVisibility
            // animates it in and out as the state changes. GnssBannerSlot receives reduce, so
            // actions inside the banner go back to the view model directly.
            AnimatedVisibility(
                visible = state.gnssState != GnssState.Hidden,
            ) {
                GnssBannerSlot(state = state, reduce = reduce)
            }

            // A null inspection, or one without a name, makes Inspection show its add prompt
            // instead of the title and edit row.
            Inspection(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                inspectionName = state.inspection?.name,
                onClick = remember(reduce) { OnInspectionClickAction(reduce) },
            )

            // Every callback here wraps reduce in a small handler object. Each is remembered with
            // reduce as its key, so the same instances are reused across recompositions. The
            // driving direction and position selectors inside ControlledSection appear only when a
            // placement is set.
            ControlledSection(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                placement = state.placement,
                positionOnDriveway = state.positionOnDriveway,
                onControlledSectionClicked = remember(reduce) { ControlledSectionClickHandler(reduce) },
                onDrivingDirectionChanged = remember(reduce) { DrivingDirectionHandler(reduce) },
                onPositionOnDrivewayChanged = remember(reduce) { PositionOnDrivewayHandler(reduce) },
            )

            // Unlike the neighbouring sections, this one is padded by PADDING_BIG on all four
            // sides, which also spaces it from the divider below. The begin and end point values
            // are passed straight through from state, and each may be null.
            GeometryType(
                modifier = Modifier.padding(PADDING_BIG),
                geometryType = state.geometryType,
                onGeometryTypeChanged = remember(reduce) { GeometryTypeHandler(reduce) },
                pointBeginKm = state.pointBeginKm,
                pointBeginM = state.pointBeginM,
                pointBeginOffset = state.pointBeginOffset,
                pointEndKm = state.pointEndKm,
                pointEndM = state.pointEndM,
                pointEndOffset = state.pointEndOffset,
                onLocationChanged = remember(reduce) { LocationChangeHandler(reduce) },
                onPlacementChanged = remember(reduce) { PlacementHandler(reduce) },
            )

            // This divider closes the location block and is drawn whether or not a placement
            // exists.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                color = MaterialTheme.colorScheme.surfaceVariant
            )

            // Construction element groups, construction elements, defect type, quantity and
            // deadline exist only while a placement is set.
            if (state.placement != null) {
                GroupOfConstructionElements(
                    modifier = Modifier.padding(start = PADDING_BIG, top = PADDING_BIG, end = PADDING_BIG),
                    constructionElements = state.constructionElementGroupReportButtons,
                    onConstructionElementClick = remember(reduce) { ConstructionElementGroupHandler(reduce) },
                )

                ConstructionElements(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    constructionElementsWithType = state.constructionElements,
                    onConstructionElementTypeClicked = remember(reduce) { OnConstructionElementTypeClickAction(reduce) },
                )

                // A missing defect type becomes an empty string. DefectType treats an empty string
                // as unset and then shows only the selection prompt. The liquidation date and
                // volume fields appear only once a type name is present.
                DefectType(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    defectType = state.defectType?.name ?: "",
                    onDefectTypeClicked = remember(reduce) { OnDefectTypeClickAction(reduce) },
                    liquidationDate = state.liquidationDate,
                    canChangeLiquidationDate = state.canChangeLiquidationDate,
                    defectValue = state.defectValue,
                    onDefectValueChanged = remember(reduce) { DefectValueChangedHandler(reduce) },
                    measurementUnit = state.measurementUnitName,
                    onSelectDate = remember(reduce) { OnDateChangedHandler(reduce) },
                    onSelectTime = remember(reduce) { OnTimeChangedHandler(reduce) },
                )

                // This divider closes the placement-dependent block, so it disappears together
                // with that block.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    color = MaterialTheme.colorScheme.surfaceVariant
                )
            }

            // This is a fixed gap between the form sections above and the notes heading.
            Spacer(modifier = Modifier.height(PADDING_BIG))

            Text(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                text = "Заметки",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )

            // Two PADDING_MEDIUM spacers in a row give a gap of twice PADDING_MEDIUM between the
            // notes heading and the comment field.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            // The record button asks for the audio permission; the granted permission starts or
            // stops the recording (DefectFixationScreen).
            CommentaryWithRecording(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                record = remember(reduce) { CheckAudioPermissionAction(reduce) },
                comment = state.comment ?: "",
                onCommentChanged = remember(reduce) { CommentChangedHandler(reduce) },
                isPressed = remember(state) { RecordingFileExistsCheck(state) },
            )

            // This spacer separates the comment field from the playlist, or from the photo widget
            // when there are no audios.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            // The playlist, and its trailing spacer, exist only when at least one audio is
            // present. getCurrentPosition is remembered with state as its key, so each new state
            // rebuilds it and it never reads an outdated snapshot. recordingAudioFile is null
            // whenever no recording file is set.
            if (state.audios.isNotEmpty()) {
                Playlist(
                    modifier = Modifier.padding(horizontal = PADDING_BIG),
                    audios = state.audios,
                    isPlaying = state.isPlaying,
                    playingAudio = state.currentPlayingAudio,
                    getCurrentPosition = remember(state) { CurrentPositionGetter(state) },
                    startRecordTime = state.startRecordingTimestamp,
                    recordingAudioFile = state.currentRecordingFile?.path,
                    onPlayClicked = remember(reduce) { PlayAudioHandler(reduce) },
                    onDeleteClicked = remember(reduce) { AudioRemoveHandler(reduce) },
                    setCurrentPosition = remember(reduce) { AudioScrollHandler(reduce) },
                    onSeekToPosition = remember(reduce) { AudioSeekHandler(reduce) },
                    onPauseClicked = remember(reduce) { AudioPauseHandler(reduce) },
                    onStartScrolling = remember(reduce) { ScrollStartHandler(reduce) },
                )

                Spacer(Modifier.height(PADDING_BIG))
            }

            // Only the number of photos is passed to the widget. The camera action opens the local
            // camera-or-gallery dialog. GalleryOpenHandler is rebuilt whenever state changes, so
            // opening the gallery works with the current state rather than the one from its first
            // composition.
            DefectPhotosWidget(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                photosSize = state.photos.size,
                onCameraClick = onCameraClick,
                onOpenGallery = remember(state) { GalleryOpenHandler(onOpenGallery, state) },
            )

            Spacer(modifier = Modifier.height(PADDING_BIG))

            // This is the last element in the scrolling column; the bottom inset and PADDING_BIG
            // from the column's padding keep it clear of the screen edge.
            PreviewDefectButton(onViewClicked = remember(reduce) { DefectPreviewHandler(reduce) })
        }
    }
}

/**
 * Shows one construction element type as text. When isAllSelected is true, a semibold prefix "Вся
 * сторона " is placed before the type, and the type itself stays in normal weight. For example,
 * type "X" with isAllSelected gives the prefix followed by "X" in one line. When it is false, only
 * the type is shown.
 */
@Composable
fun ConstructionElementType(modifier: Modifier = Modifier, type: String, isAllSelected: Boolean) {
    Surface(
        modifier = modifier.testTag("constructionsObjectsElement"),
        shape = MaterialTheme.shapes.extraSmall
    ) {
        Text(
            modifier = Modifier.padding(vertical = 8.dp, horizontal = PADDING_BIG),
            text = buildAnnotatedString {
                if (isAllSelected) {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        append("Вся сторона ")
                    }
                }
                append(type)
            },
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

// Clickable inspection row: an "add" item when no inspection is set, otherwise
// a titled item with the inspection's name; a divider is drawn below it.
@Composable
private fun Inspection(
    modifier: Modifier = Modifier,
    inspectionName: String?,
    onClick: () -> Unit
) {
    // The whole column, including the title and divider, is clickable. The incoming modifier is
    // not applied to the column itself, only to the title and the divider. The 16dp top padding is
    // added only when a name is present.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(top = if (inspectionName != null) 16.dp else 0.dp)
    ) {
        if (inspectionName == null) {
            ListItem(
                headlineContent = { Text(text = "Добавить") },
                leadingContent = {
                    Icon(
                        imageVector = Icons.Outlined.Add,
                        contentDescription = "Add inspection icon",
                    )
                },
                trailingContent = {
                    Icon(
                        modifier = Modifier.padding(end = 8.dp),
                        imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                        contentDescription = "Arrow right icon",
                    )
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background,
                )
            )
        } else {
            // The caller's horizontal padding reaches the title through modifier, so the title
            // lines up with the other section headers.
            Text(
                text = "Проверка",
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                modifier = modifier
            )
            // When a name is set, it is shown as the leading content and the headline reads as an
            // edit prompt. A tap anywhere on the row still goes to the same onClick.
            ListItem(
                headlineContent = { Text(text = "Редактировать") },
                leadingContent = { Text(text = inspectionName) },
                trailingContent = {
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = "Add inspection icon",
                    )
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background,
                )
            )
        }
        // The divider is drawn after either branch, so it stays in place whether or not an
        // inspection is set.
        HorizontalDivider(
            modifier = modifier,
            color = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}

/**
 * Shows the chosen construction elements, and the whole column opens the selection when tapped. An
 * empty list produces one prompt row with no title and no top padding. A non-empty list produces a
 * title and one row where every element is turned into text by ConstructionElementTypeNameSelector
 * and joined with the default ", " separator. For example, two elements named A and B appear as
 * "A, B".
 */
@Composable
private fun ConstructionElements(
    modifier: Modifier = Modifier,
    constructionElementsWithType: List<ConstructionElementInFixationUi>,
    onConstructionElementTypeClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable { onConstructionElementTypeClicked() }
            .padding(top = if (constructionElementsWithType.isNotEmpty()) 16.dp else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (constructionElementsWithType.isEmpty()) {
            ListItem(
                headlineContent = { Text("Добавить конструктивный элемент") },
                modifier = Modifier,
                trailingContent = { Icon(Icons.Default.ChevronRight, "") },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
            )
        } else {
            Text(
                modifier = modifier,
                text = "Конструктивные элементы",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )
            ListItem(
                headlineContent = {
                    Text(
                        constructionElementsWithType.joinToString(
                            transform = ConstructionElementTypeNameSelector,
                        ),
                    )
                },
                modifier = Modifier,
                trailingContent = { Icon(Icons.Default.ChevronRight, "") },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
            )
        }

        HorizontalDivider(
            modifier = modifier,
            color = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}

/**
 * A full-width button with horizontal PADDING_BIG that simply forwards the click to onViewClicked,
 * which the content wires to DefectPreviewHandler.
 */
@Composable
private fun PreviewDefectButton(
    onViewClicked: () -> Unit,
) {
    AccentRoundedCornerButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PADDING_BIG, vertical = 0.dp),
        false,
        text = "Посмотреть",
        onClick = onViewClicked,
    )
}

/**
 * Controlled section block: a clickable header (or a prompt when no section is set),
 * then the driving direction and position selectors and a divider.
 */
@Composable
private fun ControlledSection(
    modifier: Modifier = Modifier,
    placement: PlacementUi?,
    positionOnDriveway: PositionOnDriveway?,
    onControlledSectionClicked: () -> Unit,
    onDrivingDirectionChanged: (DrivingDirection) -> Unit,
    onPositionOnDrivewayChanged: (PositionOnDriveway) -> Unit,
) {
    // The clickable column covers only the header, so taps on the selectors drawn below it do not
    // open the controlled section. The 16dp top padding is added only when a placement exists,
    // matching the other section headers.
    Column(
        modifier = Modifier
            .clickable(onClick = onControlledSectionClicked)
            .padding(top = if (placement != null) 16.dp else 0.dp)
    ) {
        // A null placement shows the "set a section" prompt. Otherwise the column shows the
        // section title and a row with placement.description and an edit label.
        when {
            (placement == null) -> ListItem(
                headlineContent = {
                    Text(text = "Задайте отрезок контроля")
                },
                leadingContent = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_track_segment),
                        contentDescription = null,
                    )
                },
                trailingContent = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_right),
                        contentDescription = null,
                    )
                },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
            )

            else -> Column {
                Text(
                    text = "Участок контроля",
                    modifier = modifier,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                )
                ListItem(
                    headlineContent = {
                        Text(text = "Редактировать")
                    },
                    leadingContent = {
                        Text(text = placement.description)
                    },
                    trailingContent = {
                        Icon(
                            painter = painterResource(R.drawable.ic_right),
                            contentDescription = null,
                        )
                    },
                    colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
                )
            }
        }
    }

    // The selectors appear only for a set placement. The driving direction selector is added only
    // when the placement reports that its controlled section lacks a driving direction. The
    // position dropdown is always added when a placement exists.
    if (placement != null) {
        if (placement.controlledSectionLacksDrivingDirection) {
            SelectDrivingDirectionNewVariant(
                modifier = modifier,
                drivingDirection = placement.drivingDirection,
                onDrivingDirectionChanged = onDrivingDirectionChanged,
            )
        }
        // The menu lists the nameRu of every PositionOnDriveway entry. A chosen string is mapped
        // back with fromNameRu; if that returns null, the callback is not called. The lambda is
        // remembered with the callback as its key, so it changes only when the callback does.
        ButtonWithExposedDropDownMenu(
            modifier = modifier,
            listOfParameters = PositionOnDriveway.entries.map { it.nameRu },
            label = "Расположение на проезжей части",
            selectedParameter = positionOnDriveway?.nameRu,
            enabled = true,
            onItemClick = remember(onPositionOnDrivewayChanged) {
                { selected: String ->
                    PositionOnDriveway.fromNameRu(selected)?.let(onPositionOnDrivewayChanged)
                }
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    // This divider sits outside the placement check, so it follows the header even when no
    // placement is set.
    HorizontalDivider(
        modifier = modifier,
        color = MaterialTheme.colorScheme.surfaceVariant
    )
}

// Lays out the geometry type caption, its switch and the location editor for a defect.
@Composable
private fun GeometryType(
    modifier: Modifier = Modifier,
    geometryType: GeometryType?,
    onGeometryTypeChanged: (Boolean) -> Unit,
    pointBeginKm: Int?,
    pointBeginM: Double?,
    pointBeginOffset: Double?,
    pointEndKm: Int?,
    pointEndM: Double?,
    pointEndOffset: Double?,
    onLocationChanged: (String, LocationInputType, PointType) -> Unit,
    onPlacementChanged: (PointType) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            "Тип геометрии",
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(PADDING_BIG))
        // The switch is checked only for GeometryType.LINEAR; null or any other type shows it
        // unchecked. The raw Boolean goes to onGeometryTypeChanged, and the handler behind it
        // decides which type each value means.
        PointSwitch(
            checked = geometryType == GeometryType.LINEAR,
            onCheckedChange = onGeometryTypeChanged,
        )
        Spacer(Modifier.height(PADDING_BIG))
        // Begin and end coordinates, all nullable, are passed straight to EditDefectLocation.
        // Edits come back as text together with LocationInputType and PointType, so parsing the
        // text happens outside this composable.
        EditDefectLocation(
            geometryType = geometryType,
            pointBeginKm = pointBeginKm,
            pointBeginM = pointBeginM,
            pointBeginOffset = pointBeginOffset,
            pointEndKm = pointEndKm,
            pointEndM = pointEndM,
            pointEndOffset = pointEndOffset,
            onPlacementChanged = onPlacementChanged,
            onLocationChanged = onLocationChanged,
        )
    }
}

// Liquidation date field: tapping it opens a date picker, and confirming the date opens a time picker.
@Composable
private fun LiquidationDate(
    modifier: Modifier = Modifier,
    liquidationDate: ZonedDateTime?,
    onSelectDate: (LocalDate) -> Unit,
    onSelectTime: (LocalTime) -> Unit,
    canChangeLiquidationDate: Boolean,
) {
    // These two flags drive the sequence: the date dialog opens first, and its confirm hides it
    // and opens the time dialog. Both are local, so an open dialog is not kept in the view model.
    var liquidationDatePickerDialogState by remember { mutableStateOf(false) }
    var liquidationTimePickerDialogState by remember { mutableStateOf(false) }
    // The pattern has no year and no zone, and MMMM spells the month in the default locale. For
    // example, 5 March at 14:30 shows as "05 March 14:30" in an English locale.
    val datePattern = remember { DateTimeFormatter.ofPattern("dd MMMM HH:mm") }

    // The lambda is remembered with canChangeLiquidationDate as its key, so a change in permission
    // rebuilds it. When changing is not allowed, a tap does nothing.
    val onClick = remember(canChangeLiquidationDate) {
        {
            if (canChangeLiquidationDate) {
                liquidationDatePickerDialogState = true
            }
        }
    }

    Text(
        text = "Устранить до",
        modifier = modifier,
        fontWeight = FontWeight.Bold,
    )

    Spacer(modifier = Modifier.height(PADDING_MEDIUM))

    // The field is disabled and its onTextChange does nothing, so it only displays the date. Taps
    // are caught by the clickable modifier instead. clip comes before clickable, so the touch
    // feedback is bounded by Shapes.large. A null date shows an empty field.
    InputField(
        modifier = modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable(onClick = onClick)
            .testTag("lastDay"),
        onTextChange = {},
        text = liquidationDate?.format(datePattern) ?: "",
        enabled = false,
    )

    // On confirm, the chosen date is sent to the view model before the time dialog opens. If the
    // user then cancels the time dialog, the new date has already been applied. Cancelling the
    // date dialog closes it without opening the time dialog.
    if (liquidationDatePickerDialogState) {
        DateDialogElement(
            onConfirmButtonClick = { date: LocalDate? ->
                date?.let { onSelectDate(date) }

                liquidationDatePickerDialogState = false
                liquidationTimePickerDialogState = true
            },
            onDismissRequest = {
                liquidationDatePickerDialogState = false
            },
            onDismissButtonClick = {
                liquidationDatePickerDialogState = false
            }
        )
    }

    // Confirming calls onSelectTime. The flag is cleared through onDismissRequest, which
    // TimeDialogElement calls right after confirm, so both confirm and cancel close the dialog.
    if (liquidationTimePickerDialogState) {
        TimeDialogElement(
            onConfirmButtonClick = { time: LocalTime ->
                onSelectTime(time)
            },
            onDismissRequest = {
                liquidationTimePickerDialogState = false
            },
            onDismissButtonClick = {
                liquidationTimePickerDialogState = false
            }
        )
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun DateDialogElement(
    onConfirmButtonClick: (dateTs: LocalDate) -> Unit,
    onDismissButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The start of today is computed once when the object is created, using LocalDate.now() in the
    // system zone and then placed at UTC midnight. For example, if the local date is the 10th, the
    // UTC midnight of the 10th passes because of >=, while the 9th is below it and disabled. The
    // state is remembered, so the bound stays fixed while the dialog is open, even across
    // midnight.
    val datePickerState = rememberDatePickerState(
        selectableDates = object : SelectableDates {
            // DatePicker reports dates as UTC midnight, so today's start is taken in UTC as well
            var startOfCurrentDateTs: Long =
                LocalDate.now().atStartOfDay().atZone(ZoneOffset.UTC).toInstant()
                    .toEpochMilli()

            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return utcTimeMillis >= startOfCurrentDateTs
            }

        }
    )

    // Confirm acts only when a date is selected; with no selection the press does nothing and the
    // dialog stays open. The millis are converted back at UTC, matching how DatePicker reports
    // dates, so the LocalDate does not shift by a day in zones west of UTC.
    DatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                datePickerState.selectedDateMillis?.let {
                    onConfirmButtonClick(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
            }) {
                Text(text = stringResource(id = R.string.dialog_pick_btn))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissButtonClick) {
                Text(text = stringResource(id = R.string.dialog_cancel_btn))
            }
        },
        colors = MaterialTheme.colorScheme.datePicker,
        properties = DialogProperties(),
    ) {
        DatePicker(
            state = datePickerState,
            title = {
                Text(text = stringResource(id = R.string.dialog_date_title))
            },
        )
    }
}

/**
 * This preview shows the date dialog in the light theme with empty callbacks.
 */
@Preview
@Composable
private fun DateDialogElementPreview() {
    IndorCuratorTheme {
        DateDialogElement({}, {}, {})
    }
}

/**
 * This is the same dialog preview, rendered in the dark theme.
 */
@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
private fun DateDialogElementDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        DateDialogElement({}, {}, {})
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3Api::class)
@Composable
private fun TimeDialogElement(
    onConfirmButtonClick: (time: LocalTime) -> Unit,
    onDismissButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Hour and minute are read only when the confirm button is pressed, so scrolling through the
    // picker has no effect until then.
    val timePickerState: TimePickerState = rememberTimePickerState()

    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(),
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                TimePicker(state = timePickerState)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismissButtonClick) {
                        Text(text = stringResource(id = R.string.dialog_cancel_btn))
                    }
                    // A LocalTime is built from the picker's hour and minute, with seconds at
                    // zero. onDismissRequest is then called so the parent can hide the dialog. The
                    // cancel button calls only onDismissButtonClick, and no time is sent.
                    TextButton(onClick = {
                        onConfirmButtonClick(LocalTime.of(timePickerState.hour, timePickerState.minute))
                        onDismissRequest()
                    }) {
                        Text(text = stringResource(id = R.string.dialog_pick_btn))
                    }
                }
            }
        }
    }
}

// Lays out the defect type block: a clickable row when no type is set, or a
// titled type row followed by the liquidation date and the defect value fields.
@Composable
private fun DefectType(
    modifier: Modifier = Modifier,
    defectType: String,
    onDefectTypeClicked: () -> Unit,
    liquidationDate: ZonedDateTime?,
    canChangeLiquidationDate: Boolean,
    defectValue: String,
    onDefectValueChanged: (value: String) -> Unit,
    measurementUnit: String,
    onSelectDate: (date: LocalDate) -> Unit,
    onSelectTime: (time: LocalTime) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty name means no type is chosen yet. In that case the top padding here always
        // works out to 0dp, and in the else branch it is always 16dp. The date and volume fields
        // are created only in the else branch.
        if (defectType.isEmpty()) {
            ListItem(
                headlineContent = {
                    Text(
                        text = "Выберите тип дефекта",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
                leadingContent = {
                    Icon(
                        imageVector = Icons.Rounded.Dehaze,
                        contentDescription = "defect type icon",
                    )
                },
                trailingContent = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                        contentDescription = "defect type row icon",
                    )
                },
                modifier = Modifier
                    .clickable(onClick = onDefectTypeClicked)
                    .padding(top = if (defectType.isNotEmpty()) 16.dp else 0.dp),
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background,
                ),
            )
        } else {
            // Only the title and type row open the defect type selection. The date and volume
            // fields below sit outside this clickable column and keep their own click handling.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .clickable(onClick = onDefectTypeClicked)
                    .padding(top = if (defectType.isNotEmpty()) 16.dp else 0.dp),
            ) {
                Text(
                    text = "Тип дефекта",
                    modifier = modifier,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                ListItem(
                    leadingContent = {
                        Text(
                            text = defectType,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    headlineContent = {

                    },
                    trailingContent = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                            contentDescription = "defect type row icon",
                        )
                    },
                    modifier = Modifier,
                    colors = ListItemDefaults.colors(
                        containerColor = MaterialTheme.colorScheme.background,
                    ),
                )
            }
            // This spacer separates the clickable type row from the liquidation date heading.
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            LiquidationDate(
                modifier = modifier,
                liquidationDate = liquidationDate,
                onSelectDate = onSelectDate,
                onSelectTime = onSelectTime,
                canChangeLiquidationDate = canChangeLiquidationDate,
            )
            // Bottom padding is added to the caller's modifier here, so the volume field keeps
            // PADDING_BIG of space before the divider that follows this block.
            DefectValue(
                modifier = modifier.padding(bottom = PADDING_BIG),
                defectValue = defectValue,
                onDefectValueChanged = onDefectValueChanged,
                measurementUnit = measurementUnit,
            )
        }
    }
}

/**
 * The raw text is forwarded on every change, with no parsing or validation here. The decimal
 * keyboard only hints at the expected input, and the measurement unit is shown as a muted trailing
 * label.
 */
@Composable
private fun DefectValue(
    modifier: Modifier = Modifier,
    defectValue: String,
    onDefectValueChanged: (String) -> Unit,
    measurementUnit: String
) {
    InputField(
        modifier = modifier
            .fillMaxWidth()
            .testTag("defectValue"),
        text = defectValue,
        onTextChange = { onDefectValueChanged(it) },
        label = "Объем дефекта",
        trailingIcon = { Text(measurementUnit, color = curatorBlack30) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    )
}

/**
 * The theme wrapper has an empty body, so this preview shows nothing from the form.
 */
@Composable
@Preview
private fun DefectFixationContentPreview() {
    IndorCuratorTheme {

    }
}
