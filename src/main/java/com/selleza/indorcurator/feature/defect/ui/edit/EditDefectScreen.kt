/*
 * Builds the Compose screen for editing an existing defect: its location, liquidation deadline,
 * value and presence status, photos, text comment and audio notes. EditDefectScreen connects an
 * EditDefectViewModel to the platform. It collects the view model's UI state, registers activity
 * result launchers for permissions, the camera and the photo picker, and passes each effect the
 * view model emits to EditDefectEffectCollector. The stateless composables below only render
 * EditDefectUiState and report every user action as an EditDefectIntent through reduce, so all
 * changes go through the view model. Launcher callbacks send their results back as further
 * intents, such as TakePhoto once the camera permission is granted.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.feature.defect.ui.common.CommentaryWithRecording
import com.selleza.indorcurator.feature.defect.ui.common.EditDefectLocation
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.dialogs.CameraAndGallerySelectionAlertDialog
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.components.media.audios.Playlist
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.defects.photos.components.DefectPhotosWidget
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.curatorWhite
import com.selleza.indorcurator.ui.theme.datePicker
import com.selleza.indorcurator.ui.theme.Shapes
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

private const val OFFSET_CONSTRAINTS_METERS = 100.0

@Composable
fun EditDefectScreen(
    defectId: Int,
    onOpenGallery: (List<PhotoFile>) -> Unit,
    onBackClicked: (saveChanges: Boolean) -> Unit,
    photosFromGalleryChanged: Boolean,
    photosFromGallery: List<PhotoFile>
) {
    // This runs on every recomposition of this function, not just once.
    Log.d("defectId", defectId.toString())
    // The view model comes from Koin and is scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same instance and its state.
    val viewModel = koinViewModel<EditDefectViewModel>()
    val state by viewModel.uiState.collectAsState()

    // The effect is keyed on the flag's value, so it runs on first composition and again only when
    // the Boolean flips. Passing the same value twice does not resend the gallery photos.
    LaunchedEffect(photosFromGalleryChanged) {
        viewModel.reduce(
            EditDefectIntent.PhotoChangesFromGallery(
                photosFromGalleryChanged,
                photosFromGallery
            )
        )
    }
    // The result only counts if every requested permission was granted. Any denial does nothing.
    // The same grant either stops or starts a recording, so the record button works as a toggle.
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        if (permissions.all { it.value }) {
            // The state is read when the callback fires, so a recording already running at that
            // moment is stopped instead of a second one being started.
            if (state.recordingAudioFile != null) {
                viewModel.reduce(EditDefectIntent.StopRecording)
            } else {
                viewModel.reduce(EditDefectIntent.RecordAudio)
            }
        }
    }
    // The single camera permission must be granted before TakePhoto is sent. A refusal is ignored
    // silently.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { permissionGranted: Boolean ->
        if (permissionGranted) viewModel.reduce(EditDefectIntent.TakePhoto)
    }
    // Saving is resent as SaveDefect only after all requested media permissions are granted, so
    // the same intent can come from the button or from this callback.
    val saveMediaPermissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.all { it.value }) viewModel.reduce(EditDefectIntent.SaveDefect)
        }
    // A grant here leads to TakePhotoFromGallery, which is separate from the picker launch below.
    val galleryPermissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.all { it.value }) viewModel.reduce(EditDefectIntent.TakePhotoFromGallery)
        }
    // The success flag is forwarded even when false, so the view model also learns about a
    // cancelled or failed capture.
    val takePhotoLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { isSuccess ->
            viewModel.reduce(EditDefectIntent.OnPhotoTaken(isSuccess))
        }

    // The picker returns null when the user backs out, and then nothing is sent.
    val galleryLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { galleryUri ->
            if (galleryUri != null)
                viewModel.reduce(EditDefectIntent.SaveFromGallery(galleryUri))
        }

    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, the collection starts once and lasts while the screen is in composition. The
    // launchers above already exist by then, because they are created earlier in the same
    // composition.
    LaunchedEffect(Unit) {
        viewModel.effects.collect {
            // Each effect gets a fresh collector built from the context, the view model, every
            // launcher, the snackbar host and both navigation callbacks, and is then invoked with
            // that effect.
            EditDefectEffectCollector(
                context,
                viewModel,
                takePhotoLauncher,
                audioPermissionLauncher,
                cameraPermissionLauncher,
                saveMediaPermissionLauncher,
                onBackClicked,
                snackBarHostState,
                onOpenGallery,
                galleryPermissionLauncher,
                galleryLauncher,
            ).invoke(it)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // System back always leaves with saveChanges false. The top bar's back button goes through its
    // own handler instead.
    BackHandler { onBackClicked(false) }
    // The observer is removed in onDispose so that it does not outlive the screen and keep calling
    // into the view model after the screen leaves composition.
    DisposableEffect(key1 = Unit) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                // When the host stops, for example after leaving the app, the player and recorder
                // are released rather than left running in the background.
                viewModel.reduce(EditDefectIntent.ReleasePlayerAndRecorder)
            }
        }
        lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycle.removeObserver(lifecycleEventObserver)
        }
    }

    // Keyed on the view model, the screen view is logged once per view model instance, not on each
    // recomposition. The StatCollector is resolved from Koin lazily, on first use of the delegate.
    LaunchedEffect(viewModel) {
        val stat by KoinJavaComponent.inject<StatCollector>(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.DEFECT_EDIT)
    }
    // This flag only decides whether the camera-or-gallery choice is shown. It is remembered, not
    // saved, so it resets if the activity is recreated.
    val cameraAndGallerySelectionAlertDialogState = remember { mutableStateOf(false) }

    // Both choices send a permission check intent and then close the dialog. Dismissing it only
    // closes it.
    if (cameraAndGallerySelectionAlertDialogState.value) {
        CameraAndGallerySelectionAlertDialog(
            onCameraSelect = {
                viewModel.reduce(EditDefectIntent.CheckCameraPermission)
                cameraAndGallerySelectionAlertDialogState.value = false
            },
            onGallerySelect = {
                viewModel.reduce(EditDefectIntent.CheckGalleryPermission)
                cameraAndGallerySelectionAlertDialogState.value = false
            },
            onDismissRequest = { cameraAndGallerySelectionAlertDialogState.value = false },
        )
    }

    // The full-access flag gates only the location, deadline, value and status fields. Photos,
    // comments, audio and the save button ignore it.
    EditDefectScreenStateless(
        allFieldsEditAllowed = FeatureAccess.current.hasFullAccessToUpdateDefectData,
        snackBarHostState = snackBarHostState,
        state = state,
        reduce = { intent -> viewModel.reduce(intent) },
        onCameraClick = { cameraAndGallerySelectionAlertDialogState.value = true }
    )
}

/**
 * The default parameters let the preview call this with just a state and a camera callback. A null
 * snackbar host means no snackbar area is shown.
 */
@Composable
private fun EditDefectScreenStateless(
    allFieldsEditAllowed: Boolean = false,
    snackBarHostState: SnackbarHostState? = null,
    state: EditDefectUiState,
    reduce: (EditDefectIntent) -> Unit = {},
    onCameraClick: () -> Unit
) {
    // The top bar's click handler is built once from the first reduce and reused on later
    // recompositions.
    Scaffold(
        topBar = {
            EditDefectTopBar(remember { topBarBackClick(reduce) })
        },
        snackbarHost = {
            snackBarHostState?.let { SnackbarHost(it) }
        }
    ) { paddingValues ->
        EditDefectContent(allFieldsEditAllowed, paddingValues, state, reduce, onCameraClick)
    }
}

@Composable
private fun EditDefectTopBar(onBackClicked: () -> Unit) {
    SingleLevelAppBar(
        title = "Дополнить сведениями",
        onBackClick = onBackClicked,
    )
}

/**
 * Lays out every edit section in one vertically scrolling column, in a fixed order. Each child
 * applies its own horizontal padding.
 */
@Composable
private fun EditDefectContent(
    allFieldsEditAllowed: Boolean,
    paddingValues: PaddingValues,
    state: EditDefectUiState,
    reduce: (EditDefectIntent) -> Unit,
    onCameraClick: () -> Unit
) {
    // Only the scaffold's top inset is applied, plus PADDING_BIG. The bottom inset is not added.
    Column(
        modifier = Modifier
            .padding(top = paddingValues.calculateTopPadding() + PADDING_BIG)
            .verticalScroll(rememberScrollState())
    ) {
        // The last two positional lambdas turn placement changes and per-point location edits into
        // PlacementChanged and LocationChanged intents.
        EditDefectLocation(
            enabled = allFieldsEditAllowed,
            modifier = Modifier.padding(horizontal = PADDING_BIG),
            geometryType = state.geometryType,
            pointBeginKm = state.pointBeginKm,
            pointBeginM = state.pointBeginM,
            pointBeginOffset = state.pointBeginOffset,
            pointEndKm = state.pointEndKm,
            pointEndM = state.pointEndM,
            pointEndOffset = state.pointEndOffset,
            { placement -> reduce(EditDefectIntent.PlacementChanged(placement)) },
            { location, type, point ->
                reduce(EditDefectIntent.LocationChanged(location, type, point))
            }
        )
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        // The deadline can be picked only when full access is granted and the state also allows
        // changing it. Both flags are passed separately.
        LiquidationDate(
            allFieldsEditAllowed,
            modifier = Modifier.padding(horizontal = 16.dp),
            liquidationDate = state.liquidationDate,
            onSelectDate = { reduce(EditDefectIntent.OnDateChanged(it)) },
            onSelectTime = { reduce(EditDefectIntent.OnTimeChanged(it)) },
            state.canChangeLiquidationDate
        )
        Spacer(modifier = Modifier.height(PADDING_BIG))
        // Value and presence are disabled as a pair under the same access flag.
        DefectValueAndStatus(
            enabled = allFieldsEditAllowed,
            reduce = reduce,
            defectValue = state.defectValue,
            measurementUnit = state.measurementUnitName,
            selectedDefectPresenceStatus = state.defectPresence
        )
        Spacer(modifier = Modifier.height(PADDING_BIG))
        // The value is recomputed only when the photo list's size changes, so it always equals
        // that size.
        val photosCount = remember(state.photos.size) { state.photos.size }
        // Opening the gallery sends a copy of the current photos taken at click time, made with
        // toList.
        DefectPhotosWidget(
            modifier = Modifier.padding(PADDING_BIG),
            photosCount,
            onCameraClick,
            { reduce(EditDefectIntent.OpenGallery(state.photos.toList())) }
        )
        // The record button only asks for the audio permission. The actual start or stop happens
        // in the permission callback. The pressed look follows whether a recording file is set.
        CommentaryWithRecording(
            modifier = Modifier.padding(horizontal = PADDING_BIG),
            record = { reduce(EditDefectIntent.CheckAudioPermission) },
            comment = state.comment,
            onCommentChanged = { reduce(EditDefectIntent.CommentChanged(it)) },
            isPressed = { state.recordingAudioFile != null }
        )
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        // The playlist and its trailing spacer appear only while at least one audio exists.
        if (state.audios.isNotEmpty()) {
            Playlist(
                modifier = Modifier.padding(horizontal = PADDING_BIG),
                audios = state.audios,
                isPlaying = state.isPlaying,
                playingAudio = state.playingAudio,
                getCurrentPosition = { state.currentPosition },
                startRecordTime = state.startRecordTime,
                recordingAudioFile = state.recordingAudioFile?.path,
                isDeleteEnabled = true,
                { file -> reduce(EditDefectIntent.PlayAudio(file)) },
                { file -> reduce(EditDefectIntent.RemoveAudio(file)) },
                { offset -> reduce(EditDefectIntent.ScrollAudio(offset)) },
                { position -> reduce(EditDefectIntent.SeekToAudioPosition(position)) },
                { reduce(EditDefectIntent.PauseAudio) },
                { reduce(EditDefectIntent.StartScrolling) },
            )
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        }
        // The save button is enabled only when the state reports changes to persistent data.
        AccentRoundedCornerButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PADDING_BIG),
            enabled = state.hasChangesToPersistentData,
            text = "Сохранить",
            onClick = { reduce(EditDefectIntent.SaveDefect) }
        )
    }
}

/**
 * Renders the editable defect value with its unit and a dropdown of presence states limited by
 * feature access.
 */
@Composable
private fun DefectValueAndStatus(
    enabled: Boolean,
    reduce: (EditDefectIntent) -> Unit,
    defectValue: String,
    measurementUnit: String,
    selectedDefectPresenceStatus: DefectPresence?
) {
    // Only states whose id is in the access list are kept, in enum declaration order. An empty
    // access list leaves the dropdown with no items.
    val allowedDefectPresences = DefectPresence.entries
        .filter { defectStatus ->
            FeatureAccess.current.allowedDefectStatesToWorkWithList.any {
                it == defectStatus.id
            }
        }

    InputField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PADDING_BIG),
        onTextChange = { reduce(EditDefectIntent.DefectValueChanged(it)) },
        label = "Объем дефекта",
        text = defectValue,
        trailingIcon = { Text(text = measurementUnit) },
        enabled = enabled,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    )
    Spacer(modifier = Modifier.height(PADDING_BIG))
    // The dropdown works with Russian names, and a selection is mapped back by name across all
    // entries. Because the names come from those entries, a match always exists. If two entries
    // shared a name, the first in enum order would win.
    ButtonWithExposedDropDownMenu(
        modifier = Modifier.padding(horizontal = PADDING_BIG),
        listOfParameters = allowedDefectPresences
            .map { defectStatus ->
                defectStatus.nameRu
            },
        label = "Состояние дефекта",
        selectedParameterName = selectedDefectPresenceStatus?.nameRu,
        enabled = enabled,
        onItemClick = { selectedName ->
            val selected = DefectPresence.entries
                .find { it.nameRu == selectedName }!!
            reduce(EditDefectIntent.DefectPresenceChanged(selected))
        },
    )
}

/**
 * The deadline is picked in two steps, a date dialog followed by a time dialog. It is shown as
 * day, full month name and 24-hour time in the default locale, with no year.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LiquidationDate(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    liquidationDate: ZonedDateTime?,
    onSelectDate: (LocalDate) -> Unit,
    onSelectTime: (LocalTime) -> Unit,
    canChangeLiquidationDate: Boolean,
) {
    Text(
        text = "Устранить до",
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.height(PADDING_MEDIUM))
    // Which of the two dialogs is visible is local UI state. The date dialog closes before the
    // time dialog opens, so they are never shown together.
    val liquidationDatePickerState = remember { mutableStateOf(false) }
    val liquidationTimePickerState = remember { mutableStateOf(false) }
    val datePattern = remember { DateTimeFormatter.ofPattern("dd MMMM HH:mm") }
    // The field itself is disabled and never takes typing. The click modifier is added only when
    // editing is enabled, and it opens the picker only if the deadline may be changed. Clipping
    // comes first so the click ripple follows the large shape.
    InputField(
        modifier = modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .then(if (enabled) Modifier.clickable(onClick = {
                if (canChangeLiquidationDate) {
                    liquidationDatePickerState.value = true
                }
            }) else Modifier)
            .testTag("lastDay"),
        onTextChange = {},
        text = liquidationDate?.format(datePattern) ?: "",
        enabled = false
    )
    // The picker state is created inside this branch, so each opening starts with no date
    // preselected.
    if (liquidationDatePickerState.value) {
        val datePickerState = rememberDatePickerState()
        DatePickerDialog(
            onDismissRequest = { liquidationDatePickerState.value = false },
            confirmButton = {
                TextButton(onClick = remember(datePickerState, onSelectDate) {
                    {
                        // The picked day is handed on, then the time of that day is asked for.
                        confirmDatePickerClick(datePickerState, onSelectDate)()
                        liquidationDatePickerState.value = false
                        liquidationTimePickerState.value = true
                    }
                }) {
                    confirmDateLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = { liquidationDatePickerState.value = false }) {
                    cancelDateLabel()
                }
            },
            properties = DialogProperties(),
            colors = DatePickerDefaults.colors(
                containerColor = curatorWhite
            )
        ) {
            DatePicker(
                state = datePickerState,
                title = { datePickerTitle() },
                colors = MaterialTheme.colorScheme.datePicker
            )
        }
    }
    if (liquidationTimePickerState.value) {
        // Each opening starts at 00:00 on a 24-hour clock. If this dialog is dismissed, the date
        // already sent through onSelectDate stays applied without a time change.
        val timePickerState = rememberTimePickerState(initialHour = 0, initialMinute = 0, is24Hour = true)
        BasicAlertDialog(onDismissRequest = { liquidationTimePickerState.value = false }) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.background
            ) {
                // The content receives the visibility flag along with the state and callback.
                LiquidationTimePickerContent(
                    timePickerState,
                    onSelectTime,
                    liquidationTimePickerState
                )
            }
        }
    }
}

@Preview
@Composable
private fun EditDefectScreenPreview() {
    IndorCuratorTheme {
        editDefectPreviewContent()
    }
}

@Composable
private fun editDefectPreviewContent() {
    // The preview renders a default state with no snackbar host and restricted fields, because
    // allFieldsEditAllowed defaults to false.
    EditDefectScreenStateless(state = EditDefectUiState(), onCameraClick = {})
}
