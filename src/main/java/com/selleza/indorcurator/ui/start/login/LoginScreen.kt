/*
 * Builds the login screen in Jetpack Compose. LoginScreen gets LoginViewModel from Koin, collects
 * its state flow and its one-off effect flow, and logs a screen view. It then passes plain values
 * and callbacks down to LoginScreenStateless. The stateless composable only draws what it receives
 * and reports user actions through lambdas, so it can be previewed without a view model.
 * Navigation is not wired to the buttons: the two navigation lambdas go only to
 * LoginScreenEffectCollector, together with the snackbar host state, so the view model drives
 * moving to the license or sync screens through effects.
 */
package com.selleza.indorcurator.ui.start.login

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent
import com.selleza.indorcurator.R
import com.selleza.indorcurator.logic.stat.StatCollector
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.start.login.components.LoginInputFields
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

@Composable
fun LoginScreen(
    navigateToLicense: () -> Unit,
    navigateToSync: () -> Unit
) {
    // koinViewModel ties the view model to the current ViewModelStoreOwner, so the same instance
    // survives recomposition.
    val viewModel: LoginViewModel = koinViewModel()
    // collectAsState returns a State. Reading uiState.value below subscribes this composable to
    // recompose on each new state.
    val uiState = viewModel.uiState.collectAsState()
    val snackBarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, effect collection starts once when the screen enters composition and is
    // cancelled when it leaves. The collector gets the State object itself, not a snapshot of its
    // value.
    LaunchedEffect(Unit) {
        viewModel.effect.collect(
            LoginScreenEffectCollector(
                snackBarHostState,
                navigateToLicense,
                navigateToSync,
                uiState
            )
        )
    }

    // Keyed on viewModel, the screen-view event is logged once per view model instance. The lazy
    // delegate resolves StatCollector from Koin only when it is first read on the next line.
    LaunchedEffect(viewModel) {
        val stat: StatCollector by KoinJavaComponent.inject(StatCollector::class.java)
        stat.logEventScreenView(StatCollector.ScreenViews.LOGIN)
    }

    // Each value is wrapped in remember keyed on itself, so it only changes when that field
    // changes. The callbacks are remembered once with no key, so the same lambda instances are
    // passed on every recomposition. isLoading is true only while the state's uiState equals
    // UiState.Loading.
    LoginScreenStateless(
        login = remember(uiState.value.login) { uiState.value.login },
        password = remember(uiState.value.password) { uiState.value.password },
        passwordVisibility = remember(uiState.value.passwordVisibility) { uiState.value.passwordVisibility },
        isLoading = remember(uiState.value.uiState == UiState.Loading) { uiState.value.uiState == UiState.Loading },
        isRemember = remember(uiState.value.isRemember) { uiState.value.isRemember },
        snackBarHostState = snackBarHostState,
        onChangedLogin = remember { { newLogin: String -> viewModel.setLogin(newLogin) } },
        onChangedPassword = remember { { newPassword: String -> viewModel.setPassword(newPassword) } },
        onChangedPasswordVisibility = remember { { viewModel.togglePasswordVisibility() } },
        onChangedRemember = remember { { isRemember: Boolean -> viewModel.changeRemember(isRemember) } },
        onShowLicenseClick = remember { { viewModel.showLicense() } },
        onSignInClick = remember { { viewModel.signIn() } }
    )
}

/**
 * Every parameter has a default, so a preview can call this with no arguments. With a null
 * snackBarHostState the snackbar host slot stays empty.
 */
@Composable
fun LoginScreenStateless(
    login: String = "",
    password: String = "",
    passwordVisibility: Boolean = false,
    isLoading: Boolean = false,
    isRemember: Boolean = true,
    snackBarHostState: SnackbarHostState? = null,
    onChangedLogin: (String) -> Unit = {},
    onChangedPassword: (String) -> Unit = {},
    onChangedPasswordVisibility: () -> Unit = {},
    onChangedRemember: (Boolean) -> Unit = {},
    onShowLicenseClick: () -> Unit = {},
    onSignInClick: () -> Unit = {},
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            if (snackBarHostState != null) {
                SnackbarHost(snackBarHostState) { snackbarData ->
                    Snackbar(snackbarData)
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weights 6, 1 and 1 split the leftover height 6/8, 1/8 and 1/8. For example, 400dp of
            // spare space puts 300dp above the icon and 50dp on each side of the progress box.
            Spacer(modifier = Modifier.weight(6f))
            CuratorIcon()
            Spacer(modifier = Modifier.height(PADDING_BIG))
            Text(
                text = stringResource(R.string.english_app_name),
                style = MaterialTheme.typography.headlineMedium
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(R.string.login_authorization_needed),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(PADDING_BIG))
            LoginInputFields(
                Modifier.padding(horizontal = PADDING_BIG),
                login,
                password,
                passwordVisibility,
                isRemember,
                onChangedLogin,
                onChangedPassword,
                onChangedPasswordVisibility,
                onChangedRemember
            )
            Spacer(modifier = Modifier.weight(1f))
            // The box keeps a fixed 46dp height whether or not the spinner shows, so toggling
            // isLoading does not move the buttons below it.
            Box(
                modifier = Modifier
                    .height(46.dp)
                    .fillMaxWidth()
            ) {
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            AccentRoundedCornerButton(
                Modifier
                    .padding(horizontal = PADDING_BIG)
                    .fillMaxWidth(),
                outlined = true,
                text = stringResource(R.string.login_license),
                onClick = onShowLicenseClick
            )
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            // Sign in is disabled while loading, so the user cannot click it again during a
            // sign-in already in progress. The license button above stays enabled.
            AccentRoundedCornerButton(
                Modifier
                    .padding(horizontal = PADDING_BIG)
                    .fillMaxWidth(),
                outlined = false,
                enabled = !isLoading,
                text = stringResource(R.string.login_sign_in),
                onClick = onSignInClick
            )
            Spacer(modifier = Modifier.height(PADDING_BIG))
        }
    }
}

/**
 * Draws the logo with side spacers weighted 1.3 each and the image weighted 1, so the image gets
 * 1/3.6 of the row width. For example, a 360dp row gives a 100dp image. aspectRatio keeps the
 * image square, and a null contentDescription marks it as decorative for accessibility services.
 */
@Composable
private fun CuratorIcon() {
    Row(verticalAlignment = Alignment.Top) {
        Spacer(modifier = Modifier.weight(1.3f))
        Image(
            imageVector = ImageVector.vectorResource(com.selleza.indorcurator.ui.R.drawable.ic_curator),
            modifier = Modifier
                .aspectRatio(1f)
                .weight(1f),
            contentDescription = null
        )
        Spacer(modifier = Modifier.weight(1.3f))
    }
}

/**
 * Renders the stateless screen inside the app theme with default values and no snackbar host.
 */
@Preview(showBackground = true)
@Composable
private fun LoginPreview() {
    IndorCuratorTheme {
        LoginScreenStateless(isLoading = false)
    }
}
