/*
 * Passes the serial number straight to the license repository's activateLicense and returns its
 * LicenseResult unchanged, with no checks of its own.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.LicenseInternal
import com.selleza.indorcurator.internal.model.LicenseResult

class ActivateLicense(
    private val repository: LicenseInternal
) {
    suspend operator fun invoke(serialNumber: String): LicenseResult {
        return repository.activateLicense(serialNumber)
    }
}
