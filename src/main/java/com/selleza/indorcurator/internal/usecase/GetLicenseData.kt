/*
 * Returns the license repository's data flow unchanged; a null emission, which the type allows,
 * reaches collectors as is.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.LicenseInternal
import com.selleza.indorcurator.internal.model.LicenseData
import kotlinx.coroutines.flow.Flow

class GetLicenseData(
    private val repository: LicenseInternal
) {
    operator fun invoke(): Flow<LicenseData?> = repository.getLicenseData()
}
