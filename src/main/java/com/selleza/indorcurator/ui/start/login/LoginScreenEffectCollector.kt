package com.selleza.indorcurator.ui.start.login

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Carries out the login view model's one-off effects: the two navigations, and an error shown in
 * the snackbar.
 */
class LoginScreenEffectCollector(
    private val snackBarHostState: SnackbarHostState,
    private val navigateToLicense: () -> Unit,
    private val navigateToSync: () -> Unit,
    private val uiState: State<LoginUiState>,
) : FlowCollector<LoginEffect> {

    override suspend fun emit(value: LoginEffect) {
        when (value) {
            LoginEffect.NavigateToLicense -> navigateToLicense()
            LoginEffect.NavigateToSync -> navigateToSync()
            is LoginEffect.LoginError -> snackBarHostState.showSnackbar(value.message)
        }
    }
}
