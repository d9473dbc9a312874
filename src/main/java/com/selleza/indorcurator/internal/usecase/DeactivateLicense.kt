/*
 * Asks the license repository to deactivate the license and returns its Boolean result as is.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.LicenseInternal

class DeactivateLicense(
    private val repository: LicenseInternal
) {
    suspend operator fun invoke(): Boolean {
        return repository.deactivateLicense()
    }
}
