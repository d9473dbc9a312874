/*
 * Persists the app's licence state (licence file text, serial number and status) in a DataStore
 * file created through createEncrypted. The first read of that store moves any licence left in the
 * older unencrypted store into it. Readers either observe the status or file as flows that re-emit
 * on every change, or take a one-time snapshot with firstOrNull. Each writer runs one updateData
 * transaction that records an activation outcome, blanks the licence on deactivation or a failed
 * check, or sets the status alone. Failures are printed and swallowed, so callers cannot tell that
 * a write was lost.
 */
package com.selleza.indoractivation.data.local.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import com.selleza.indoractivation.LicensePreferences
import com.selleza.indoractivation.LicensePreferences.LicenseStatus
import com.selleza.indoractivation.data.local.datastore.serializers.LicensePreferencesSerializer
import io.github.osipxd.security.crypto.createEncrypted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/** The licence store of earlier versions, unencrypted; its data moves to the store below. */
private val Context.oldDataStore by dataStore("license_pref.pb", LicensePreferencesSerializer)

class SavedValuesStorage(
    context: Context,
) {

    // DataStore runs the migration below before the first value reaches any reader: shouldMigrate
    // decides, migrate builds the new data, then cleanUp empties the old store.
    private val dataStore: DataStore<LicensePreferences>
        = DataStoreFactory.createEncrypted(
        serializer = LicensePreferencesSerializer,
        produceFile = { context.dataStoreFile("license_pref_encrypted.pb") },
        // Moves license data from the old data store into this one
        migrations = listOf(object : DataMigration<LicensePreferences> {
            // Migrates only when the old store holds a non-blank serial number; a serial of "" or
            // whitespace, or no old value at all, leaves the new store untouched.
            override suspend fun shouldMigrate(currentData: LicensePreferences): Boolean{
                val oldData = context.oldDataStore.data.firstOrNull()
                return ( !oldData?.licenseSerialNumber.isNullOrBlank() )
            }

            // Copies the three licence fields over the current encrypted data and keeps any other
            // fields it already has.
            override suspend fun migrate(currentData: LicensePreferences): LicensePreferences{
                val oldData = context.oldDataStore.data.firstOrNull()
                return currentData.toBuilder()
                    .setLicenseFile(oldData?.licenseFile)
                    .setLicenseStatus(oldData?.licenseStatus)
                    .setLicenseSerialNumber(oldData?.licenseSerialNumber)
                    .build()
            }

            // Clearing the old store leaves its serial blank, so shouldMigrate returns false on
            // later launches and the copy runs only once.
            override suspend fun cleanUp() {
                context.oldDataStore.updateData { prefs ->
                    prefs
                        .toBuilder()
                        .clear()
                        .build()
                }
            }
        })
    )

    // Emits the status again on each store update, so collectors see activation or deactivation
    // without polling.
    fun getLicenseStatusFlow(): Flow<LicensePreferences.LicenseStatus>
            = dataStore.data.map { it.licenseStatus }

    fun getLicenseFileFlow(): Flow<String>
            = dataStore.data.map { it.licenseFile }

    // Reads the current value once; the result is null only if the data flow ends without
    // emitting.
    suspend fun getLicenseSerialNumber(): String? =
        dataStore.data.firstOrNull()?.licenseSerialNumber

    suspend fun getLicenseFile(): String? =
        dataStore.data.firstOrNull()?.licenseFile

    // Any exception from the update is printed and dropped, and DataStore keeps the previous data,
    // so the old status stays in place.
    suspend fun updateLicenseDataAfterActivation(licenseFile: String?, serialNumber: String?){
        try {
            dataStore.updateData {
                it.toBuilder()
                    .setLicenseFile(licenseFile)
                    .setLicenseSerialNumber(serialNumber)
                    .setLicenseStatus(LicenseStatus.ACTIVATED)
                    .build()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun updateLicenseDataAfterActivationWithInvalidProductName(licenseFile: String?, serialNumber: String?){
        try {
            dataStore.updateData {
                it.toBuilder()
                    .setLicenseFile(licenseFile)
                    .setLicenseSerialNumber(serialNumber)
                    .setLicenseStatus(LicenseStatus.INVALID_PRODUCT_NAME)
                    .build()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun updateLicenseDataAfterActivationWithExpiredLicense(licenseFile: String?, serialNumber: String?){
        try {
            dataStore.updateData {
                it.toBuilder()
                    .setLicenseFile(licenseFile)
                    .setLicenseSerialNumber(serialNumber)
                    .setLicenseStatus(LicenseStatus.EXPIRED)
                    .build()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Resets to the same state as updateLicenseDataAfterFailedCheck: blank file and serial, with
    // status NOT_ACTIVATED.
    suspend fun updateLicenseDataAfterDeactivation(){
        try {
            dataStore.updateData {
                it.toBuilder()
                    .setLicenseFile("")
                    .setLicenseSerialNumber("")
                    .setLicenseStatus(LicenseStatus.NOT_ACTIVATED)
                    .build()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun updateLicenseDataAfterFailedCheck(){
        try {
            dataStore.updateData {
                it.toBuilder()
                    .setLicenseFile("")
                    .setLicenseSerialNumber("")
                    .setLicenseStatus(LicenseStatus.NOT_ACTIVATED)
                    .build()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Changes only the status and leaves the stored file and serial as they were.
    suspend fun updateLicenseStatus(status: LicenseStatus?){
        try {
            dataStore.updateData {
                it.toBuilder()
                    .setLicenseStatus(status)
                    .build()
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

}
