/*
 * Holds the login form's state and runs sign-in. Login, password and the remember flag are written
 * to a StateFlow of LoginUiState and mirrored into SavedStateHandle, so init can restore them when
 * the ViewModel is recreated. signIn sets Loading, checks the license first, then authorizes
 * through the repository, stores the remember choice and ends in Success or Error. One-off events,
 * navigation and error messages, go out through the effect flow instead of the state.
 */
package com.selleza.indorcurator.ui.start.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.internal.usecase.GetLicenseAccessState
import com.selleza.indorcurator.network.RestException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class LoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val getLicenseAccessState: GetLicenseAccessState
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState

    private val _effect = MutableSharedFlow<LoginEffect>()
    /**
     * Effects are not replayed, and the upstream is collected only while a subscriber exists, so
     * an effect emitted while nothing collects is not delivered.
     */
    val effect: SharedFlow<LoginEffect> = _effect.shareIn(
        scope = viewModelScope,
        replay = 0,
        started = SharingStarted.WhileSubscribed()
    )

    init {
        // Empty saved strings are skipped, which keeps the LoginUiState default; the remember flag
        // is applied whenever it is present.
        savedStateHandle.get<String>("login")?.let { savedLogin ->
            if (savedLogin.isNotEmpty()) {
                _uiState.value = _uiState.value.copy(login = savedLogin)
            }
        }

        savedStateHandle.get<String>("password")?.let { savedPassword ->
            if (savedPassword.isNotEmpty()) {
                _uiState.value = _uiState.value.copy(password = savedPassword)
            }
        }

        savedStateHandle.get<Boolean>("isRemember")?.let { savedIsRemember ->
            _uiState.value = _uiState.value.copy(isRemember = savedIsRemember)
        }
    }

    fun setLogin(newLogin: String) {
        _uiState.value = _uiState.value.copy(login = newLogin.trim())
        savedStateHandle.set("login", newLogin)
    }

    fun setPassword(newPassword: String) {
        _uiState.value = _uiState.value.copy(password = newPassword)
        savedStateHandle.set("password", newPassword)
    }

    fun togglePasswordVisibility() {
        _uiState.value =
            _uiState.value.copy(passwordVisibility = !_uiState.value.passwordVisibility)
    }

    fun changeRemember(isRemember: Boolean) {
        _uiState.value = _uiState.value.copy(isRemember = isRemember)
        savedStateHandle.set("isRemember", isRemember)
    }

    fun showLicense() {
        viewModelScope.launch {
            _effect.emit(LoginEffect.NavigateToLicense)
        }
    }

    fun signIn() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(uiState = UiState.Loading)
        // A failed license check emits its message as a LoginError before the state becomes Error,
        // and authorization is never attempted.
        val isCorrectLicense = checkLicense { _effect.emit(LoginEffect.LoginError(it)) }
        if (!isCorrectLicense) {
            _uiState.value = _uiState.value.copy(uiState = UiState.Error)
            return@launch
        }
        try {
            authRepository.authorization(
                login = _uiState.value.login,
                password = _uiState.value.password
            )
            // This runs only after authorization returns without throwing, so the remember choice
            // is stored only on success.
            authRepository.setRemember(_uiState.value.isRemember)
            _uiState.value = _uiState.value.copy(uiState = UiState.Success)
            _effect.emit(LoginEffect.NavigateToSync)
        } catch (e: RestException.BadCredentials) {
            _uiState.value = _uiState.value.copy(uiState = UiState.Error)
            _effect.emit(LoginEffect.LoginError(e.message ?: "Неверный логин или пароль"))
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(uiState = UiState.Error)
            _effect.emit(LoginEffect.LoginError(e.message ?: "Непредвиденная ошибка"))
        }
    }

    private suspend fun checkLicense(onFailure: (suspend (String) -> Unit)? = null): Boolean {
        // Only the first emitted status is read; an empty flow counts as UNRECOGNISED, which falls
        // through to the generic message below.
        val licenseStatus = getLicenseAccessState().firstOrNull() ?: LicenseStatus.UNRECOGNISED
        if (licenseStatus == LicenseStatus.ACTIVATED) return true
        val errorMsg = when (licenseStatus) {
            LicenseStatus.NOT_ACTIVATED -> "Отсутствует лицензия"
            LicenseStatus.EXPIRED -> "Лицензия просрочена"
            LicenseStatus.INVALID_PRODUCT_NAME -> "Лицензия не распространяется на данное приложение"
            else -> "Непредвиденная ошибка с лицензией"
        }
        // With no callback, the failure is reported only through the false result.
        onFailure?.invoke(errorMsg)
        return false
    }
}
