/*
 * Passes the license repository's status flow through unchanged, so collectors see each
 * LicenseStatus exactly as the repository emits it.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.LicenseInternal
import com.selleza.indorcurator.internal.model.LicenseStatus
import kotlinx.coroutines.flow.Flow

class GetLicenseAccessState(
    private val repository: LicenseInternal
) {
    operator fun invoke(): Flow<LicenseStatus> = repository.getLicenseStatusFlow()
}
