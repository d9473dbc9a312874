/*
 * Shows the license activation start screen in Jetpack Compose. LicenseStartScreen gets its view
 * model from Koin, collects its UI state and turns user actions into intents passed to reduce.
 * LicenseStartStateless draws only from its parameters and callbacks, so the preview can call it
 * with defaults alone. The activate intent carries two callbacks: a failure callback that shows a
 * snackbar, and onLicenseActivated for success. The isActivating flag both shows the progress
 * indicator and disables the activate button.
 */
package com.selleza.indorcurator.screens.start

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.screens.start.components.SerialNumberInputField
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun LicenseStartScreen(
    onLicenseActivated: () -> Unit,
) {
    val viewModel: LicenseStartViewModel = koinViewModel()
    // collectAsState recomposes the screen on each new state emission, and only serialNumber and
    // isActivating are read from it.
    val state by viewModel.uiState.collectAsState()
    // Remembered so the host given to the Scaffold and the one the failure callback posts to stay
    // the same object across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // showSnackbar suspends, so it needs a coroutine, and this scope is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Shows the activation error message in the snackbar
    val onActivationFailure: (ActivationError?) -> Job? = remember {
        { licenseError ->
            licenseError?.errorMessageRes?.let {
                // A Job comes back only when both the error and its errorMessageRes are non-null.
                // A null error or a null message resource returns null and shows nothing.
                scope.launch {
                    // The resource id is resolved to text through the current Context, because
                    // showSnackbar takes a String and not a resource id.
                    snackbarHostState.showSnackbar(context.getString(licenseError.errorMessageRes))
                }
            }
        }
    }

    LicenseStartStateless(
        serialNumberText = state.serialNumber,
        isActivating = state.isActivating,
        snackBarHostState = snackbarHostState,
        onSerialNumberTextChange = remember {
            {
                // Wrapped in remember so the lambda keeps one identity across recompositions,
                // which avoids handing a new callback to the stateless content each time.
                viewModel.reduce(
                    LicenseStartScreenIntent.OnSerialNumberChange(it)
                )
            }
        },
        onGetLicenseClick = {
            uriHandler.openUri("https://vendor.example/products/")
        },
        onActivateClick = remember {
            {
                // remember has no keys here, so this lambda keeps the onActivationFailure and
                // onLicenseActivated values captured at first composition.
                viewModel.reduce(
                    LicenseStartScreenIntent.OnActivate(
                        onFailure = onActivationFailure,
                        onSuccess = onLicenseActivated,
                    )
                )
            }
        },
    )
}

/**
 * Every parameter has a default, so the preview can render it with no view model. A null
 * snackBarHostState leaves the snackbar slot empty.
 */
@Composable
private fun LicenseStartStateless(
    serialNumberText: String = "",
    isActivating: Boolean = false,
    snackBarHostState: SnackbarHostState? = null,
    onSerialNumberTextChange: (String) -> Unit = {},
    onGetLicenseClick: () -> Unit = {},
    onActivateClick: () -> Unit = {},
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            if (snackBarHostState != null) {
                SnackbarHost(hostState = snackBarHostState) { Snackbar(it) }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weighted spacers split the leftover height 6:1:1. For example, 80dp of spare
            // height gives 60dp here and 10dp to each of the two spacers below.
            Spacer(modifier = Modifier.weight(6f))

            CuratorIcon()

            Spacer(Modifier.height(PADDING_BIG))

            Text(
                text = stringResource(id = R.string.english_app_name),
                style = MaterialTheme.typography.headlineMedium,
            )

            Spacer(Modifier.height(2.dp))

            Text(
                text = stringResource(id = R.string.license_start_description),
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.height(PADDING_BIG))

            // The fixed height keeps the space for the input field constant, so the elements below
            // it do not move as its content changes.
            Box(
                modifier = Modifier
                    .height(184.dp)
            ) {
                SerialNumberInputField(
                    Modifier.padding(horizontal = PADDING_BIG),
                    serialNumberText = serialNumberText,
                    onSerialNumberTextChange = onSerialNumberTextChange
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // This box keeps a fixed 46dp slot whether or not the indicator is shown, so the
            // buttons do not shift when activation starts or ends.
            Box(
                modifier = Modifier
                    .height(46.dp)
                    .fillMaxWidth()
            ) {
                if (isActivating) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            AccentRoundedCornerButton(
                Modifier
                    .padding(horizontal = PADDING_BIG)
                    .fillMaxWidth(),
                true,
                text = stringResource(id = R.string.license_start_get_license_btn),
                onClick = onGetLicenseClick
            )

            Spacer(modifier = Modifier.height(PADDING_MEDIUM))

            // The enabled flag follows !isActivating, so a second activation intent cannot be sent
            // from this button while one is in progress.
            AccentRoundedCornerButton(
                Modifier
                    .padding(horizontal = PADDING_BIG)
                    .fillMaxWidth(),
                false,
                text = stringResource(id = R.string.license_start_activate_btn),
                enabled = !isActivating,
                onClick = onActivateClick,
            )

            Spacer(modifier = Modifier.height(PADDING_BIG))
        }
    }
}

@Composable
private fun CuratorIcon() {
    Row {
        // The weights 1.3:1:1.3 give the icon 1/3.6 of the row width. A 360dp row yields a 100dp
        // icon between two 130dp spacers, and aspectRatio(1f) makes its height match its width.
        Spacer(modifier = Modifier.weight(1.3f))
        Image(
            imageVector = ImageVector.vectorResource(id = com.selleza.indorcurator.ui.R.drawable.ic_curator),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .weight(1f)
        )
        Spacer(modifier = Modifier.weight(1.3f))
    }
}

@Preview(showBackground = true, device = "id:pixel_xl")
@Composable
private fun Preview() {
    IndorCuratorTheme {
        // The defaults render an empty serial number, no progress indicator and no snackbar host.
        LicenseStartStateless()
    }
}
