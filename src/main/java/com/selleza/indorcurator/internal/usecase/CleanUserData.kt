/*
 * A non-suspending wrapper that asks the license repository to clear user data.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.LicenseInternal

class CleanUserData(
    private val repository: LicenseInternal
) {
    operator fun invoke() {
        repository.clearUserData()
    }
}
