/*
 * Declares the internal license contract: flows for stored license data and status, activation by
 * serial number, deactivation, saving a role with per-feature permission flags, and clearing user
 * data.
 */
package com.selleza.indorcurator.internal

import com.selleza.indorcurator.internal.model.LicenseData
import com.selleza.indorcurator.internal.model.LicenseResult
import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.internal.model.Role
import kotlinx.coroutines.flow.Flow

interface LicenseInternal {

    fun getLicenseData(): Flow<LicenseData?>

    suspend fun activateLicense(serialNumber: String): LicenseResult

    suspend fun deactivateLicense(): Boolean

    /**
     * Each permission is a separate flag, plus the list of defect state codes the user may work
     * with.
     */
    suspend fun updatePermissions(
        role: Role,
        hasAccessToInspections: Boolean,
        hasAccessToAddDefects: Boolean,
        hasAccessToSeeConstructionElementsListOnMap: Boolean,
        hasFullAccessToUpdateDefectData: Boolean,
        allowedDefectStatesToWorkWith: List<Int>,
        hasAccessToChangeAccuracy: Boolean,
        hasAccessToGetAllDefects: Boolean
    )

    /**
     * This is the only member that neither suspends nor returns a Flow, so callers invoke it
     * synchronously.
     */
    fun clearUserData()

    fun getLicenseStatusFlow(): Flow<LicenseStatus>
}
