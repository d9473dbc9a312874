/*
 * Turns the license access status and license data flows into one screen state, and handles the
 * intents that show, confirm and dismiss license deactivation. Confirming moves uiState to
 * LOADING, calls the deactivation use case, and ends in DEACTIVATION_SUCCEEDED or
 * DEACTIVATION_FAILED, logging out and cleaning user data only on success. Dialog visibility and
 * uiState are separate flows: while uiState is LOADING, Deactivate and ConfirmDeactivation start
 * nothing, though confirming still hides the dialog.
 */
package com.selleza.indorcurator.screens.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selleza.indorcurator.api.usecase.LogoutUseCase
import com.selleza.indorcurator.internal.model.LicenseData
import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.internal.usecase.CleanUserData
import com.selleza.indorcurator.internal.usecase.DeactivateLicense
import com.selleza.indorcurator.internal.usecase.GetLicenseAccessState
import com.selleza.indorcurator.internal.usecase.GetLicenseData
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.ui.components.dialogs.DialogState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LicenseInfoViewModel(
    private val getLicenseAccessState: GetLicenseAccessState,
    private val getLicenseData: GetLicenseData,
    private val deactivateLicenseUseCase: DeactivateLicense,
    private val logout: LogoutUseCase,
    private val cleanData: CleanUserData,
) : ViewModel() {

    /**
     * Recomputes on every emission of either source once both have emitted. Collectors see a
     * default LicenseDataState() until the first pair arrives, and upstream collection continues
     * for five seconds after the last collector leaves.
     */
    val licenseDataState: StateFlow<LicenseDataState> = combine(
        getLicenseAccessState(),
        getLicenseData()
    ) { status, data ->
        LicenseDataState(
            status = createStatus(status, data),
            data = createData(data)
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = LicenseDataState()
    )

    /**
     * DELETE shows the deactivation confirmation; HideDialog and ConfirmDeactivation both set it
     * back to HIDDEN.
     */
    val dialogState = MutableStateFlow(DialogState.HIDDEN)

    private val _uiState = MutableStateFlow(LicenseInfoScreenState.IDLE)
    val uiState: StateFlow<LicenseInfoScreenState> = _uiState.asStateFlow()

    fun reduce(intent: LicenseInfoScreenIntent) {
        when (intent) {
            LicenseInfoScreenIntent.Deactivate -> deactivateLicense()
            LicenseInfoScreenIntent.ConfirmDeactivation -> confirmLicenseDeactivation()
            LicenseInfoScreenIntent.HideDialog -> hideDialog()
            LicenseInfoScreenIntent.ResetScreenState -> resetScreenState()
        }
    }

    private fun deactivateLicense() {
        if (uiState.value != LicenseInfoScreenState.LOADING) {
            dialogState.update { DialogState.DELETE }
        }
    }

    private fun confirmLicenseDeactivation() {
        if (uiState.value != LicenseInfoScreenState.LOADING) {
            viewModelScope.launch(Dispatchers.IO) {
                // LOADING is set first so that this method and deactivateLicense reject new
                // requests until the result arrives.
                _uiState.update { LicenseInfoScreenState.LOADING }
                val deactivationResult = deactivateLicenseUseCase()
                _uiState.update {
                    // On success, logout and cleanData are called before DEACTIVATION_SUCCEEDED is
                    // returned as the new state.
                    if (deactivationResult) {
                        logout()
                        cleanData()
                        LicenseInfoScreenState.DEACTIVATION_SUCCEEDED
                    } else {
                        LicenseInfoScreenState.DEACTIVATION_FAILED
                    }
                }
            }
        }
        // Runs whether or not a deactivation was started, so the dialog closes even when a
        // confirmation is ignored during LOADING.
        dialogState.update { DialogState.HIDDEN }
    }

    private fun hideDialog() {
        dialogState.update { DialogState.HIDDEN }
    }

    private fun resetScreenState() {
        _uiState.update { LicenseInfoScreenState.IDLE }
    }

    /**
     * Returns null unless the serial number is non-blank, the bundle is non-null and validTo or
     * updateTo parses, so the status is built only when all four values exist.
     */
    private fun createStatus(
        status: LicenseStatus,
        data: LicenseData?
    ): LicenseStatusData? {
        val serialNumber = getSerialNumber(data?.serialNumber) ?: return null
        val productName = data?.bundle ?: return null
        val validTo = getValidToDate(data) ?: return null
        return LicenseStatusData(
            status,
            serialNumber,
            productName,
            validTo
        )
    }

    /**
     * Rows follow a fixed order: device id, license type, company, server, document number. Null
     * or blank fields are skipped, and null data gives an empty list.
     */
    private fun createData(data: LicenseData?): List<LicenseDataRow> {
        val dataRows = mutableListOf<LicenseDataRow>()

        data?.hardwareId?.let {
            if (it.isNotBlank())
                dataRows.add(LicenseDataRow(R.string.license_info_device_id, it))
        }
        data?.licenseType?.let {
            if (it.isNotBlank())
                dataRows.add(LicenseDataRow(R.string.license_info_license_type, it))
        }
        data?.company?.let {
            if (it.isNotBlank())
                dataRows.add(LicenseDataRow(R.string.license_info_company, it))
        }
        data?.server?.let {
            if (it.isNotBlank())
                dataRows.add(LicenseDataRow(R.string.license_info_server, it))
        }
        data?.documentNumber?.let {
            if (it.isNotBlank())
                dataRows.add(LicenseDataRow(R.string.license_info_document_number, it))
        }
        return dataRows.toList()
    }

    // Masks every letter and digit before the last '-' group and replaces dashes with spaces.
    private fun getSerialNumber(serialNumber: String?): String? {
        if (serialNumber.isNullOrBlank()) return null
        // For AB12-CD34-EF56: dropLastWhile keeps AB12-CD34-, masking gives ••••-••••-, appending
        // the text after the last dash gives ••••-••••-EF56, and the final replace yields ••••
        // •••• EF56.
        return serialNumber
            .dropLastWhile { it != '-' }
            .replace("[A-Z0-9]".toRegex(), "•")
            .plus(
                serialNumber.substringAfterLast('-')
            ).replace('-', ' ')
    }

    /**
     * Prefers validTo and falls back to updateTo; a value that is null or does not parse as
     * yyyy.MM.dd counts as absent.
     */
    private fun getValidToDate(data: LicenseData?): String? {
        val validTo = data?.validTo.toPresentationDate()
        val updateTo = data?.updateTo.toPresentationDate()
        return when {
            !validTo.isNullOrBlank() -> validTo
            !updateTo.isNullOrBlank() -> updateTo
            else -> null
        }
    }

    companion object {
        const val PROGRESS_INDICATOR_DELAY = 500L
    }
}
