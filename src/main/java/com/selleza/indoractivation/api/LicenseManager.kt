/*
 * Gives callers a license system for one product: the access-state, license-data and feature flows
 * pass straight through, and each suspend operation delegates to the same LicenseSystem and
 * returns its result unchanged. On construction a license check starts on the IO dispatcher, and
 * isInitCheckFinished turns true only after that check has returned, whether it succeeded or
 * failed.
 */
package com.selleza.indoractivation.api

import android.content.Context
import android.util.Log
import com.selleza.indoractivation.main.LicenseSystem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LicenseManager(
    context: Context,
    productName: String,
) {
    private val system = LicenseSystem(
        context = context,
        productName = productName
    )

    val licenseAccessState: Flow<LicenseStatus> = system.licenseAccessState

    val licenseData: Flow<LicenseData?> = system.licenseData

    private val _isInitCheckFinished = MutableStateFlow(false)
    val isInitCheckFinished: StateFlow<Boolean> = _isInitCheckFinished.asStateFlow()

    init {
        // The result of this startup check is discarded, so callers learn its outcome only through
        // the flows and through isInitCheckFinished.
        CoroutineScope(Dispatchers.IO).launch {
            (system.checkLicense())

            // Set after checkLicense returns, whatever its result, so observers can wait on it
            // before trusting the access state.
            _isInitCheckFinished.update { true }
        }

        Log.d(LOG_TAG, "CREATED")
    }

    fun isFeatureAsFlow(
        feature: Feature
    ): Flow<Boolean> = system.isFeatureAsFlow(feature)

    suspend fun activateLicense(
        serialNumber: String?,
    ): LicenseSystemResult<Boolean, LicenseSystemException.ActivationError> {
        return system.activateLicense(
            serialNumber = serialNumber
        )
    }

    suspend fun checkLicense(): LicenseSystemResult<Boolean, LicenseSystemException.CheckError> {
        return system.checkLicense()
    }

    suspend fun deactivateLicense(): LicenseSystemResult<Boolean, LicenseSystemException.DeactivationError> {
        return system.deactivateLicense()
    }

    suspend fun confirmLicenseDeactivation(): LicenseSystemResult<Boolean, LicenseSystemException.DeactivationConfirmError> {
        return system.confirmLicenseDeactivation()
    }

    companion object {
        private val LOG_TAG = LicenseManager::class.java.simpleName
    }
}
