/*
 * Connects the app's license and permission layer to an external license manager, a proto-backed
 * DataStore and a Room database. Permission updates rewrite the stored role-permission preferences
 * in a single DataStore update. Activation, deactivation, status and data calls go to
 * LicenseManager, and their results, exceptions and status values are converted into the app's own
 * model types. The status and data methods return mapped flows, so each emission from
 * LicenseManager produces exactly one converted value.
 */
package com.selleza.indorcurator.impl

import androidx.datastore.core.DataStore
import com.selleza.indoractivation.api.LicenseManager
import com.selleza.indoractivation.api.LicenseSystemException
import com.selleza.indoractivation.api.LicenseSystemResult
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.internal.LicenseInternal
import com.selleza.indorcurator.internal.model.LicenseData
import com.selleza.indorcurator.internal.model.LicenseException
import com.selleza.indorcurator.internal.model.LicenseResult
import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.internal.model.Role
import com.selleza.indorcurator.store.RolePermissionsPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LicenseInternalImpl(
    private val dataStore: DataStore<RolePermissionsPreferences>,
    private val roomDb: RoomDb,
    private val licenseManager: LicenseManager,
) : LicenseInternal {

    override suspend fun updatePermissions(
        role: Role,
        hasAccessToInspections: Boolean,
        hasAccessToAddDefects: Boolean,
        hasAccessToSeeConstructionElementsListOnMap: Boolean,
        hasFullAccessToUpdateDefectData: Boolean,
        allowedDefectStatesToWorkWith: List<Int>,
        hasAccessToChangeAccuracy: Boolean,
        hasAccessToGetAllDefects: Boolean,
    ) {
        // Converts the domain Role to the stored proto Role; any role other than INSPECTOR or
        // CONTRACTOR is stored as INSPECTOR.
        val roleInProto = when (role) {
            Role.INSPECTOR -> com.selleza.indorcurator.store.Role.INSPECTOR
            Role.CONTRACTOR -> com.selleza.indorcurator.store.Role.CONTRACTOR
            else -> com.selleza.indorcurator.store.Role.INSPECTOR
        }

        // updateData builds the new preferences from the current ones as one transaction; the
        // allowed states list is cleared before addAll so it is replaced, not appended, e.g.
        // stored [1, 2] with input [3] becomes [3], not [1, 2, 3].
        dataStore.updateData { pref ->
            pref.toBuilder()
                .setRole(roleInProto)
                .setHasAccessToInspections(hasAccessToInspections)
                .setHasAccessToAddDefects(hasAccessToAddDefects)
                .setHasAccessToSeeConstructionElementsListOnMap(hasAccessToSeeConstructionElementsListOnMap)
                .setHasFullAccessToUpdateDefectData(hasFullAccessToUpdateDefectData)
                .clearAllowedDefectStatesToWorkWith()
                .addAllAllowedDefectStatesToWorkWith(allowedDefectStatesToWorkWith)
                .setHasAccessToChangeAccuracy(hasAccessToChangeAccuracy)
                .setHasAccessToGetAllDefects(hasAccessToGetAllDefects)
                .build()
        }
    }

    override fun clearUserData() {
        // Room's clearAllTables blocks and rejects calls on the main thread, so this
        // non-suspending method must be called from a background thread.
        roomDb.clearAllTables()
    }

    override suspend fun activateLicense(serialNumber: String): LicenseResult {
        // The manager's result is checked for its type and for the cause inside an
        // ActivationError.
        val activationResult = licenseManager.activateLicense(serialNumber)

        // An invalid product name or an expired license still counts as a completed activation
        val isLicenseActivated =
            activationResult is LicenseSystemResult.Success || (activationResult.exception as LicenseSystemException.ActivationError?)?.cause is LicenseSystemException.InvalidProductName || (activationResult.exception as LicenseSystemException.ActivationError?)?.cause is LicenseSystemException.LicenseExpired

        // Success covers a Success result and an ActivationError whose cause is InvalidProductName
        // or LicenseExpired; for example, an expired license returns LicenseResult.Success, not an
        // error.
        return if (isLicenseActivated) LicenseResult.Success else {
            // Only two causes keep their own error; a null exception or any other cause becomes
            // Unknown.
            val activationError =
                when ((activationResult.exception as LicenseSystemException.ActivationError?)?.cause) {
                    is LicenseSystemException.NumberOfLicenseUsersExceeded -> LicenseException.NumberOfLicenseUsersExceeded
                    is LicenseSystemException.InvalidSerialNumber -> LicenseException.InvalidSerialNumber
                    else -> LicenseException.Unknown
                }
            LicenseResult.Error(activationError)
        }
    }

    override fun getLicenseStatusFlow(): Flow<LicenseStatus> {
        // Each value from licenseAccessState maps to the same-named app status; because the when
        // has no else branch, it must name every api LicenseStatus value.
        return licenseManager.licenseAccessState.map { licenseStatus ->
            when (licenseStatus) {
                com.selleza.indoractivation.api.LicenseStatus.UNSPECIFIED -> LicenseStatus.UNSPECIFIED
                com.selleza.indoractivation.api.LicenseStatus.ACTIVATED -> LicenseStatus.ACTIVATED
                com.selleza.indoractivation.api.LicenseStatus.NOT_ACTIVATED -> LicenseStatus.NOT_ACTIVATED
                com.selleza.indoractivation.api.LicenseStatus.EXPIRED -> LicenseStatus.EXPIRED
                com.selleza.indoractivation.api.LicenseStatus.INVALID_PRODUCT_NAME -> LicenseStatus.INVALID_PRODUCT_NAME
                com.selleza.indoractivation.api.LicenseStatus.UNRECOGNISED -> LicenseStatus.UNRECOGNISED
            }
        }
    }

    override fun getLicenseData(): Flow<LicenseData> {
        // licenseData can emit null; a null emission still produces a LicenseData with every field
        // null instead of being skipped.
        return licenseManager.licenseData.map { licenseData ->
                LicenseData(
                serialNumber = licenseData?.serialNumber,
                hardwareId = licenseData?.hardwareId,
                user = licenseData?.user,
                company = licenseData?.company,
                server = licenseData?.server,
                bundle = licenseData?.bundle,
                licenseType = licenseData?.licenseType,
                lastUpdateDate = licenseData?.lastUpdateDate,
                updateTo = licenseData?.updateTo,
                validTo = licenseData?.validTo,
                documentNumber = licenseData?.documentNumber
            )
        }
    }

    override suspend fun deactivateLicense(): Boolean {
        // Any result other than Success returns false, and deactivation is not confirmed in that
        // case.
        val result = licenseManager.deactivateLicense()
        if (result !is LicenseSystemResult.Success) {
            return false
        }
        // Confirmation runs only after the manager reports a successful deactivation.
        licenseManager.confirmLicenseDeactivation()
        return true
    }
}
