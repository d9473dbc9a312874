/*
 * Shows the location-sending settings screen and asks for location permission when the screen
 * opens. It gets a LocationViewModel through Koin, collects its state and renders
 * LocationScreenContent once that state is Content. On first composition it requests fine and
 * coarse location and navigates back if neither is granted. A follow-up check (background location
 * on Q and above, both fine and coarse below Q) can open a permission dialog, whose confirm button
 * starts a second request where a denial again navigates back. Interactions reach the view model
 * only as LocationScreenIntent values through reduce, and one-off actions from viewModel.action go
 * to a toast handler.
 */
package com.selleza.indorcurator.ui.settings.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.R as UiR
import com.selleza.indorcurator.ui.components.LoadingDot
import com.selleza.indorcurator.ui.components.animateAlphaWithDelay
import com.selleza.indorcurator.ui.components.dialogs.DialogState
import com.selleza.indorcurator.ui.components.dialogs.TypedCustomAlertDialog
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.settings.components.ExpandableHeaderWithSwitch
import com.selleza.indorcurator.ui.settings.components.LocationSendingInfoCard
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.divider
import com.selleza.indorcurator.ui.theme.helperText
import com.selleza.indorcurator.ui.theme.sliderGoodValue
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
fun LocationSettingsScreen(onBackClick: () -> Unit) {
    // koinViewModel resolves the instance from the current ViewModelStoreOwner, so the same view
    // model and its state survive recomposition.
    val viewModel = koinViewModel<LocationViewModel>()
    // Reading .value subscribes this composable, so each new state emission recomposes it and
    // re-runs the when below.
    val state = viewModel.state.collectAsState().value
    val context = LocalContext.current
    // Held with remember only, so the flag lives across recompositions but not across a
    // configuration change that recreates the composition.
    var showPermissionAlertDialog by remember { mutableStateOf(false) }
    // Used only on Q and above, where background location is a separate single permission; a
    // denial closes the screen, a grant needs no further handling here.
    val backgroundLocationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (!isGranted) {
            onBackClick()
        }
    }

    // Used below Q to re-request coarse and fine together; onBackClick runs once for every entry
    // in the result map that was denied.
    val backgroundLocationLauncherForOldApi =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            it.values.forEach { isGranted ->
                if (!isGranted) {
                    onBackClick()
                }
            }
        }
    // Initial draws nothing, so the screen stays empty until the view model emits Content. The
    // launchers and effects below are set up in either state. isEditMode is always true from this
    // screen, so its switches are enabled.
    when (state) {
        is LocationVMState.Content -> LocationScreenContent(
            reduce = viewModel::reduce,
            onBackClick = onBackClick,
            toggleChecked = state.locationSendingEnabled,
            currentInterval = state.currentInterval,
            isLocationPending = state.isLoading,
            previousLocationTime = state.previousLocationTime,
            previousSendResult = state.previousSendResult,
            chooseTimeIntervalSwitchChecked = state.isTimeIntervalSelected,
            startDiapasonTime = state.currentStartDiapasonTime,
            endDiapasonTime = state.currentEndDiapasonTime,
            sendingIntervals = state.sendingIntervals,
            isEditMode = true
        )

        LocationVMState.Initial -> {}
    }
    // Location permission check launcher
    val locationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        val isLocationGranted = permissions.values.contains(true)
        // contains(true) means either permission is enough to stay. For example, {FINE=false,
        // COARSE=true} counts as granted and only {false, false} navigates back.
        if (!isLocationGranted) {
            onBackClick()
        }
        // This check runs whatever the result above was, because the branch does not return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above, foreground location can be granted while ACCESS_BACKGROUND_LOCATION
            // is still missing, and that gap is what raises the dialog.
            val checkBackgroundLocationPermission =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            if (!checkBackgroundLocationPermission) showPermissionAlertDialog = true
        } else {
            val checkCoarseLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
            val checkFineLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
            // Below Q the dialog appears unless both are granted. For example, coarse granted but
            // fine denied still sets the flag.
            if (!checkCoarseLocationPermission || !checkFineLocationPermission) showPermissionAlertDialog =
                true
        }
    }
    // The title depends on the API level so it matches the permission the confirm button will
    // request. Dismissing the dialog leaves the screen instead of just closing the dialog.
    if (showPermissionAlertDialog) {
        TypedCustomAlertDialog(
            dialogState = DialogState.PERMISSION_DENIED,
            dialogTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stringResource(id = R.string.allow_the_application_to_detect_location_in_background)
            } else {
                stringResource(id = R.string.allow_the_application_to_detect_location)
            },
            dialogDescription = stringResource(id = R.string.select_allow_in_any_mode_in_settings),
            confirmButtonAction = {
                showPermissionAlertDialog = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The flag is cleared before launching, so the dialog is gone while the system
                    // permission prompt is shown.
                    backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    backgroundLocationLauncherForOldApi.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ),
                    )
                }
            },
            onDismissRequest = { onBackClick() },
        )
    }

    // The key true never changes, so the request fires once each time this screen enters
    // composition and not on recomposition.
    LaunchedEffect(true) {
        locationLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
        )
    }

    // collectLatest cancels handling of an earlier action when a newer one arrives. Collection
    // stops when the screen leaves composition.
    LaunchedEffect(true) {
        // The view model sends a toast when location is unavailable.
        viewModel.action.collectLatest { collectEffect ->
            ViewActionToastHandler(context)(collectEffect)
        }
    }
}

/**
 * Stateless layout that receives every value as a parameter and reports interactions only through
 * reduce, which is why the previews can drive it with fixed data.
 */
@Composable
internal fun LocationScreenContent(
    reduce: (LocationScreenIntent) -> Unit,
    onBackClick: () -> Unit,
    toggleChecked: Boolean,
    currentInterval: String,
    isLocationPending: Boolean,
    previousLocationTime: String?,
    previousSendResult: Result<Unit>?,
    chooseTimeIntervalSwitchChecked: Boolean,
    startDiapasonTime: String,
    endDiapasonTime: String,
    sendingIntervals: List<String>,
    isEditMode: Boolean,
) {
    val scrollState = rememberScrollState()
    // This dialog flag is local UI state, not part of the view model. The info icon opens it
    // through the MutableState passed to IntervalInfoIconButtonContent, and both confirm and
    // dismiss close it.
    val showIntervalInfoAlertDialog = remember { mutableStateOf(false) }
    if (showIntervalInfoAlertDialog.value) {
        TypedCustomAlertDialog(
            dialogState = DialogState.INFO,
            confirmButtonAction = { showIntervalInfoAlertDialog.value = false },
            onDismissRequest = { showIntervalInfoAlertDialog.value = false },
        )
    }
    // From innerPadding only the top inset is applied. The other sides use PADDING_BIG instead.
    Scaffold(
        topBar = {
            SingleLevelAppBar(
                title = stringResource(id = R.string.location),
                onBackClick = onBackClick,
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
                    bottom = PADDING_BIG,
                )
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The sending status sits above both switches and shows nothing when there is no
            // pending send and no previous time.
            LocationSendingInfo(isLocationPending, previousLocationTime, previousSendResult)
            // The same toggleChecked value sets this header and the AnimatedVisibility below, so
            // the header state and the expanded section cannot disagree.
            ExpandableHeaderWithSwitch(
                dropDownExpanded = toggleChecked,
                text = stringResource(R.string.send_location),
                enabled = isEditMode,
                onSwitchClick = { reduce(LocationScreenIntent.OnLocationButtonClick) },
            )
            AnimatedVisibility(visible = toggleChecked) {
                // The returned value is invoked with this, the AnimatedVisibilityScope, which
                // gives that content access to the scope it runs in.
                LocationSettingsVisibleContent(
                    sendingIntervals,
                    currentInterval,
                    isEditMode,
                    reduce,
                )(this)
            }

            // remember(reduce) keeps one WorkIntervalToggleHandler while reduce stays the same, so
            // the header gets a stable callback across recompositions.
            ExpandableHeaderWithSwitch(
                dropDownExpanded = chooseTimeIntervalSwitchChecked,
                text = stringResource(R.string.specify_sending_schedule),
                enabled = isEditMode,
                onSwitchClick = remember(reduce) { WorkIntervalToggleHandler(reduce) },
                iconButton = { IntervalInfoIconButtonContent(showIntervalInfoAlertDialog)() },
            )
            AnimatedVisibility(visible = chooseTimeIntervalSwitchChecked) {
                // This follows the same pattern as above: the returned value is invoked with the
                // AnimatedVisibilityScope so the schedule section can use it.
                LocationScreenAnimatedVisibilityContent(
                    reduce,
                    isEditMode,
                    startDiapasonTime,
                    endDiapasonTime,
                )(this)
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Every time this dialog enters composition the picker starts at 00:00 in 24-hour mode. The chosen
 * value reaches callers only through onPositiveButtonClick as a String built by TimePickerContent.
 */
@ExperimentalMaterial3Api
@Composable
internal fun TimePickerElement(
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: (String) -> Unit,
) {
    val timePickerState =
        rememberTimePickerState(
            initialHour = 0,
            initialMinute = 0,
            is24Hour = true,
        )
    // BasicAlertDialog supplies only the dialog window, and the Surface inside gives the rounded
    // corners and background.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.background,
        ) {
            // The same onDismissRequest is passed down, so the content can close the dialog the
            // same way as tapping outside.
            TimePickerContent(timePickerState, onDismissRequest, onPositiveButtonClick)
        }
    }
}

@ExperimentalMaterial3Api
@Preview(device = Devices.NEXUS_5X)
@Composable
private fun TimePickerElementPreview() {
    IndorCuratorTheme {
        // Uses no-op callbacks so the dialog can render in preview without any caller.
        TimePickerElement(
            {},
            {},
        )
    }
}

@ExperimentalMaterial3Api
@Preview(name = "Location Settings Light Theme")
@Composable
private fun LocationSettingsPreview() {
    IndorCuratorTheme {
        // Both switches are false here, so the animated sections stay collapsed in this preview.
        LocationScreenContent(
            reduce = {},
            onBackClick = {},
            toggleChecked = false,
            currentInterval = "1 час",
            isLocationPending = false,
            previousLocationTime = "00:00:00",
            previousSendResult = Result.success(Unit),
            chooseTimeIntervalSwitchChecked = false,
            startDiapasonTime = "12:00",
            endDiapasonTime = "12:00",
            sendingIntervals = listOf(
                "15 минут",
                "1 час",
                "4 часа",
                "24 часа",
            ),
            isEditMode = true,
        )
    }
}

@ExperimentalMaterial3Api
@Preview(name = "Location Settings Dark Theme")
@Composable
private fun LocationSettingsDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        // This matches the light preview except for the dark theme and empty interval and time
        // strings, which shows how blank values lay out.
        LocationScreenContent(
            reduce = {},
            onBackClick = {},
            toggleChecked = false,
            currentInterval = "",
            isLocationPending = false,
            previousLocationTime = "",
            previousSendResult = Result.success(Unit),
            chooseTimeIntervalSwitchChecked = false,
            startDiapasonTime = "12:00",
            endDiapasonTime = "12:00",
            sendingIntervals = listOf(
                "15 минут",
                "1 час",
                "4 часа",
                "24 часа",
            ),
            isEditMode = true,
        )
    }
}

/**
 * Chooses one of three outputs. A pending send shows an animated "in process" row, a known
 * previousLocationTime shows a card with the last result, and otherwise nothing is drawn.
 */
@Composable
private fun LocationSendingInfo(
    showCurrentLocationSend: Boolean,
    previousLocationTime: String?,
    previousSendResult: Result<Unit>?,
) {
    if (showCurrentLocationSend) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(UiR.drawable.ic_sending_24),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
            )
            Text(
                text = stringResource(id = R.string.sending_is_in_process),
                modifier = Modifier
                    .padding(start = PADDING_MEDIUM)
                    .weight(1f),
                color = MaterialTheme.colorScheme.helperText,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The three calls differ only in their first argument, 0, 600 and 1200, giving one
            // alpha per dot below.
            val alpha1 = animateAlphaWithDelay(0, 600)
            val alpha2 = animateAlphaWithDelay(600, 600)
            val alpha3 = animateAlphaWithDelay(1200, 600)

            // The three dots share the same modifier and color and differ only in the alpha they
            // read.
            LoadingDot(
                modifier = Modifier
                    .padding(start = 4.dp, bottom = 4.dp)
                    .size(4.dp)
                    .align(Alignment.CenterVertically),
                alpha = alpha1.value,
                color = MaterialTheme.colorScheme.primary,
            )
            LoadingDot(
                modifier = Modifier
                    .padding(start = 4.dp, bottom = 4.dp)
                    .size(4.dp)
                    .align(Alignment.CenterVertically),
                alpha = alpha2.value,
                color = MaterialTheme.colorScheme.primary,
            )
            LoadingDot(
                modifier = Modifier
                    .padding(start = 4.dp, bottom = 4.dp)
                    .size(4.dp)
                    .align(Alignment.CenterVertically),
                alpha = alpha3.value,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // The spacing and divider appear only in the pending branch; the card branch below adds
        // its own.
        Spacer(modifier = Modifier.height(PADDING_BIG))
        HorizontalDivider()
    } else if (previousLocationTime != null) {
        // A null result counts as failure. For example, a time of "00:00:00" with
        // previousSendResult = null shows the error icon.
        val isSuccess = previousSendResult?.isSuccess == true
        val leadingIcon =
            if (isSuccess) UiR.drawable.ic_sending_24 else UiR.drawable.ic_sending_error
        val leadingIconTint =
            if (isSuccess) {
                MaterialTheme.colorScheme.sliderGoodValue
            } else {
                // With Color.Unspecified the Icon applies no tint, so the error drawable keeps its
                // own colors.
                Color.Unspecified
            }
        LocationSendingInfoCard(
            leadingIcon = {
                Icon(
                    painter = painterResource(leadingIcon),
                    contentDescription = "",
                    tint = leadingIconTint,
                )
            },
            sendingStateText = stringResource(R.string.last_sending),
            sendingDateInfo = previousLocationTime,
        )
        // This branch uses a smaller gap and a themed 1.dp divider, unlike the pending branch.
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.divider,
        )
    }
}

@ExperimentalMaterial3Api
@Preview
@Composable
private fun AlertPreview() {
    IndorCuratorTheme {
        // Hard-coded title and message stand beside localized button labels just to render the
        // dialog.
        ChoosingAlertDialog(
            tittleText = "Подтверждение",
            helperText = "Вы действительно хотите применить выбранное значение?",
            positiveButtonText = stringResource(R.string.yes),
            negativeButtonText = stringResource(R.string.no),
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
        )
    }
}

/**
 * onDismissRequest defaults to a no-op, so tapping outside does nothing unless a caller passes a
 * handler.
 */
@ExperimentalMaterial3Api
@Composable
private fun ChoosingAlertDialog(
    tittleText: String,
    helperText: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onDismissRequest: () -> Unit = {},
) {
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground,
        ) {
            // The arguments are positional and follow ChoosingAlertDialogContent's order, which
            // puts the negative callback before the positive one, unlike this function's
            // parameters.
            ChoosingAlertDialogContent(
                tittleText,
                helperText,
                onNegativeButtonClick,
                onPositiveButtonClick,
                negativeButtonText,
                positiveButtonText,
            )
        }
    }
}

@Composable
private fun ChoosingAlertDialogContent(
    tittleText: String,
    helperText: String,
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    negativeButtonText: String,
    positiveButtonText: String,
) {
    // Alignment.End pushes the button row to the right edge. Both texts fill the width, so they
    // stay start-aligned.
    Column(modifier = Modifier.padding(PADDING_BIG), horizontalAlignment = Alignment.End) {
        Text(text = tittleText, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        Text(
            text = helperText,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.helperText,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row {
            // Labels are uppercased only for display. The negative button comes first, so the
            // positive one sits at the far end.
            TextButton(onClick = onNegativeButtonClick) { Text(negativeButtonText.uppercase()) }
            TextButton(onClick = onPositiveButtonClick) { Text(positiveButtonText.uppercase()) }
        }
    }
}
