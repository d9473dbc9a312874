/*
 * Shows license information and lets the user deactivate the license, split into a stateful entry
 * point and a stateless renderer. LicenseInfoScreen collects three flows from the view model,
 * turns them into plain values and callbacks, and passes them to LicenseInfoStateless. User
 * actions go back to the view model only as LicenseInfoScreenIntent values given to reduce. The
 * screen state decides whether the spinner, the deactivation button or the post-deactivation
 * message is shown, and whether back navigation ends in onDeactivationSuccess.
 */
package com.selleza.indorcurator.screens.info

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.screens.info.components.DeactivateLicenseButton
import com.selleza.indorcurator.screens.info.components.LicenseDataCard
import com.selleza.indorcurator.screens.info.components.LicenseStatusCard
import com.selleza.indorcurator.ui.components.dialogs.CustomAlertDialogWithDismissAndConfirm
import com.selleza.indorcurator.ui.components.dialogs.DialogState
import com.selleza.indorcurator.ui.components.list.CircularProgressWithMessage
import com.selleza.indorcurator.ui.theme.ErrorSnackBarBackgroundColor
import com.selleza.indorcurator.ui.theme.ErrorSnackBarTextColor
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent
import org.koin.androidx.compose.koinViewModel

@Composable
fun LicenseInfoScreen(
    onDeactivationSuccess: () -> Unit,
    onBackClicked: (() -> Unit)? = null,

) {
    // koinViewModel resolves the view model through Koin for the current ViewModelStoreOwner, so
    // the same instance and its flows survive recomposition.
    val viewModel = koinViewModel<LicenseInfoViewModel>()

    // collectAsState makes each new emission of these flows recompose the screen with the latest
    // value.
    val licenseDataState by viewModel.licenseDataState.collectAsState()

    val dialogState by viewModel.dialogState.collectAsState()

    val uiState by viewModel.uiState.collectAsState()

    // Remembered so one host, and the snackbar it is showing, persists across recompositions
    // instead of being recreated each time.
    val snackBarState = remember { SnackbarHostState() }

    // Kept because the message is read inside a coroutine, where the composable stringResource
    // cannot be called.
    val context = LocalContext.current

    BackHandler(enabled = false) {
        if (uiState == LicenseInfoScreenState.DEACTIVATION_SUCCEEDED)
            onDeactivationSuccess()
        else
            onBackClicked?.invoke()
    }

    // Keyed on uiState, so the effect restarts whenever the state changes. showSnackbar suspends
    // until the snackbar leaves the screen, and only then is ResetScreenState sent. Resetting
    // returns the state away from DEACTIVATION_FAILED, so a later failure changes the key again
    // and shows a new snackbar. If the state changes while the snackbar is up, the effect is
    // cancelled before the reset is sent.
    LaunchedEffect(uiState) {
        when (uiState) {
            LicenseInfoScreenState.DEACTIVATION_FAILED -> {
                snackBarState.showSnackbar(
                    message = context.getString(R.string.err_msg_deactivation_failed),
                )
                viewModel.reduce(LicenseInfoScreenIntent.ResetScreenState)
            }

            else -> Unit
        }
    }

    // The confirmation dialog exists only while dialogState is DELETE. Confirming sends
    // ConfirmDeactivation, while both the dismiss button and a dismiss request outside the dialog
    // send HideDialog.
    if (dialogState == DialogState.DELETE) {
        CustomAlertDialogWithDismissAndConfirm(
            title = stringResource(R.string.license_main_deactivate_license_question),
            dialog = stringResource(R.string.license_main_confirm_license_deactivation),
            confirmButtonAction = remember {
                {
                    viewModel.reduce(LicenseInfoScreenIntent.ConfirmDeactivation)
                }
            },
            dismissButtonAction = remember {
                {
                    viewModel.reduce(LicenseInfoScreenIntent.HideDialog)
                }
            },
            onDismissRequest = remember {
                {
                    viewModel.reduce(LicenseInfoScreenIntent.HideDialog)
                }
            })
    }

    // isLoading and isLicenseDeactivated both come from the single uiState value, so they can
    // never be true at the same time.
    LicenseInfoStateless(
        licenseStatus = licenseDataState.status,
        licenseData = licenseDataState.data,
        isLoading = uiState == LicenseInfoScreenState.LOADING,
        isLicenseDeactivated = uiState == LicenseInfoScreenState.DEACTIVATION_SUCCEEDED,
        snackBarHostState = snackBarState,
        onDeactivateClicked = remember {
            {
                // remember with no keys keeps one lambda instance, so the stateless screen
                // receives the same callback on every recomposition.
                viewModel.reduce(LicenseInfoScreenIntent.Deactivate)
            }
        },
        onBackClicked = remember {
            // A null onBackClicked stays null, so the stateless screen shows no back arrow.
            // Otherwise the lambda reads uiState through the delegated property at tap time. A tap
            // after DEACTIVATION_SUCCEEDED therefore calls onDeactivationSuccess rather than the
            // plain back callback.
            if (onBackClicked != null) {
                {
                    if (uiState == LicenseInfoScreenState.DEACTIVATION_SUCCEEDED)
                        onDeactivationSuccess()
                    else
                        onBackClicked()
                }
            } else null
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LicenseInfoStateless(
    licenseStatus: LicenseStatusData? = null,
    licenseData: List<LicenseDataRow> = emptyList(),
    isLoading: Boolean = false,
    isLicenseDeactivated: Boolean = false,
    snackBarHostState: SnackbarHostState? = null,
    onDeactivateClicked: () -> Unit = { },
    onBackClicked: (() -> Unit)? = null,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.license_main_info)) },
                navigationIcon = onBackClicked?.let {
                    {
                        // Built only when a back callback exists; otherwise the ?: {} fallback
                        // gives an empty navigation slot.
                        IconButton(onClick = it) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                                contentDescription = "Назад"
                            )
                        }
                    }
                } ?: {},
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    titleContentColor = MaterialTheme.colorScheme.topAppBarContent,
                    containerColor = MaterialTheme.colorScheme.topAppBarBackground
                )
            )
        },
        snackbarHost = {
            snackBarHostState?.let {
                // A host is added only when a SnackbarHostState is supplied. Every snackbar it
                // shows uses the error colours.
                SnackbarHost(hostState = it) { data ->
                    Snackbar(
                        snackbarData = data,
                        containerColor = ErrorSnackBarBackgroundColor,
                        contentColor = ErrorSnackBarTextColor,
                    )
                }
            }
        },
        content = { paddingValues ->
            AnimatedVisibility(
                visible = isLicenseDeactivated,
                enter = fadeIn()
            ) {
                // Faded in once deactivation succeeds, and it is then the only content, because
                // the Column below is skipped.
                Text(
                    text = stringResource(R.string.license_main_return_back_string),
                    modifier = Modifier.padding(horizontal = 32.dp),
                    softWrap = true
                )
            }
            if (!isLicenseDeactivated) {
                // SpaceBetween places the cards at the top and the button or spinner at the
                // bottom. When the content is taller than the screen, it scrolls instead.
                Column(
                    modifier = Modifier
                        .padding(paddingValues = paddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    Column(
                        modifier = Modifier.padding(PADDING_BIG),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The status card and its spacer appear only when a status is present. The
                        // data card is always drawn, even for an empty list.
                        licenseStatus?.let {
                            LicenseStatusCard(it)

                            Spacer(Modifier.height(PADDING_MEDIUM))
                        }
                        LicenseDataCard(licenseData)

                    }
                    // Deactivation is offered only for ACTIVATED, EXPIRED and
                    // INVALID_PRODUCT_NAME; a null status or any other value shows nothing here.
                    // For example, an ACTIVATED status with isLoading true shows the spinner in
                    // place of the button, so the button cannot be tapped again while a request
                    // runs.
                    when (licenseStatus?.status) {
                        LicenseStatus.ACTIVATED, LicenseStatus.EXPIRED, LicenseStatus.INVALID_PRODUCT_NAME -> {
                            when (isLoading) {
                                true -> CircularProgressWithMessage(message = stringResource(R.string.license_main_deactivation_progress_text))
                                false -> DeactivateLicenseButton(onClick = onDeactivateClicked)
                            }
                        }

                        else -> Unit
                    }


                }
            }
        }
    )
}

//region PREVIEWS
@Preview(name = "LicenseInfoScreen (LIGHT)", locale = "en", widthDp = 360, heightDp = 800)
@Composable
private fun LicenseInfoScreenPreviewLight() {
    IndorCuratorTheme {
        // NOT_ACTIVATED is not one of the statuses that offer deactivation, so this
        // preview shows no button. It also shows no snackbar host and no back arrow.
        LicenseInfoStateless(
            licenseStatus = LicenseStatusData(
                status = LicenseStatus.NOT_ACTIVATED,
                serialNumber = "•••• •••• 9AB",
                productName = "IndorCurator.INSPECTOR",
                validTo = "01.12.2026"
            ),
            licenseData = listOf(
                LicenseDataRow(
                    labelRes = R.string.license_main_license_type,
                    text = "Demo"
                ),
                LicenseDataRow(
                    labelRes = R.string.license_main_status_text,
                    text = LicenseStatus.EXPIRED.toString()
                )
            )
        )
    }
}

@Preview(name = "LicenseInfoScreen (DARK)", locale = "en", widthDp = 360, heightDp = 800)
@Composable
private fun LicenseInfoScreenPreviewDark() {
    IndorCuratorTheme {
        // Passes the same NOT_ACTIVATED data and omissions as the light preview, so it likewise
        // shows no button, snackbar host or back arrow.
        LicenseInfoStateless(
            licenseStatus = LicenseStatusData(
                status = LicenseStatus.NOT_ACTIVATED,
                serialNumber = "•••• •••• 9AB",
                productName = "IndorCurator.INSPECTOR",
                validTo = "01.12.2026"
            ),
            licenseData = listOf(
                LicenseDataRow(
                    labelRes = R.string.license_main_license_type,
                    text = "Demo"
                ),
                LicenseDataRow(
                    labelRes = R.string.license_main_status_text,
                    text = LicenseStatus.EXPIRED.toString()
                )
            )
        )
    }
}
//endregion
