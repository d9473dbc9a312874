/*
 * Drives the license start screen by keeping its state in a StateFlow and routing UI intents
 * through reduce. Text edits are normalised into the stored serial. Activation formats that serial
 * with dashes, passes it to the activate use case, and maps error results to ActivationError for
 * onFailure. On success it reads the license data, derives a role from its bundle, stores that
 * role and then calls onSuccess. The user is logged out in its own coroutine as soon as the view
 * model is created.
 */
package com.selleza.indorcurator.screens.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleza.indorcurator.api.usecase.LogoutUseCase
import com.selleza.indorcurator.internal.model.LicenseException
import com.selleza.indorcurator.internal.model.LicenseResult
import com.selleza.indorcurator.internal.model.Role
import com.selleza.indorcurator.internal.usecase.ActivateLicense
import com.selleza.indorcurator.internal.usecase.GetLicenseData
import com.selleza.indorcurator.internal.usecase.UpdateUserRole
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LicenseStartViewModel(
    private val updateUserRole: UpdateUserRole,
    private val activateLicenseUseCase: ActivateLicense,
    private val logoutUseCase: LogoutUseCase,
    private val getLicenseData: GetLicenseData
) : ViewModel() {

    private val _uiState = MutableStateFlow(LicenseStartScreenState())
    val uiState: StateFlow<LicenseStartScreenState> = _uiState.asStateFlow()

    init {
        logoutUser()
    }

    /**
     * This is the single entry point for UI intents, and both branches return Unit.
     */
    fun reduce(intent: LicenseStartScreenIntent) =
        when (intent) {
            is LicenseStartScreenIntent.OnSerialNumberChange -> updateSerialNumber(intent.newText)
            is LicenseStartScreenIntent.OnActivate -> activateLicense(
                intent.onFailure,
                intent.onSuccess
            )
        }

    /**
     * Filtering runs before take, so typed dashes and spaces don't count toward the limit. For
     * example, "ab-12 c" becomes "AB12C", and input is cut off after 31 letters or digits.
     */
    private fun updateSerialNumber(newText: String) {
        _uiState.update {
            it.copy(
                serialNumber = newText
                    .filter { c -> c.isLetterOrDigit() }
                    .take(SERIAL_NUMBER_SYMBOLS_COUNT)
                    .uppercase()
            )
        }
    }

    private fun activateLicense(
        onFailure: (ActivationError) -> Any?,
        onSuccess: () -> Any
    ) {
        // Ignores the request while an earlier activation has set isActivating.
        if (_uiState.value.isActivating)
            return

        viewModelScope.launch {
            _uiState.update { it.copy(isActivating = true) }
            // The stored serial has no dashes, so toSerialNumber adds them before the use case
            // sees it.
            when (
                val result =
                    activateLicenseUseCase(_uiState.value.serialNumber.toSerialNumber())
            ) {
                is LicenseResult.Error -> {
                    // Any other exception becomes Unknown.
                    onFailure(
                        when (result.exception) {
                            is LicenseException.NumberOfLicenseUsersExceeded -> ActivationError.NumberOfLicenseUsersExceeded
                            is LicenseException.InvalidSerialNumber -> ActivationError.InvalidSerialNumber
                            else -> ActivationError.Unknown
                        }
                    )
                    // The flag is cleared only on failure so the user can retry. On success it
                    // stays set, and later OnActivate intents are ignored.
                    _uiState.update { it.copy(isActivating = false) }
                }

                is LicenseResult.Success -> {
                    // This suspends until the first emission, or yields null if the flow completes
                    // without emitting, which falls back to INSPECTOR.
                    val licenseData = getLicenseData().firstOrNull()
                    val role = if (licenseData != null) {
                        getRoleFromBundle(licenseData.bundle)
                    } else {
                        Role.INSPECTOR
                    }
                    updateUserRole(role)
                    onSuccess()
                }
            }
        }
    }

    private fun logoutUser() {
        viewModelScope.launch {
            logoutUseCase()
        }
    }

    /**
     * Only the text after the last dot counts, case-insensitively. For example, "a.b.contractor"
     * gives CONTRACTOR, while null, an empty string or an unknown suffix gives INSPECTOR.
     */
    private fun getRoleFromBundle(bundle: String?): Role {
        val role = bundle.orEmpty().substringAfterLast('.').uppercase()
        return when (role) {
            "INSPECTOR" -> Role.INSPECTOR
            "CONTRACTOR" -> Role.CONTRACTOR
            else -> Role.INSPECTOR
        }
    }

    companion object {
        // Number of 'X' symbols in SERIAL_NUMBER_MASK
        const val SERIAL_NUMBER_SYMBOLS_COUNT = 31
        /**
         * The mask is 38 characters: 31 X symbols and 7 dashes.
         */
        const val SERIAL_NUMBER_MASK = "XXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXX"
    }
}
