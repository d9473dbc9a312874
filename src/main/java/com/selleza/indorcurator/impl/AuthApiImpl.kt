/*
 * Logs the user out by clearing three DataStores and cancelling two unique sync jobs in
 * WorkManager. The steps run in order: authorization data first, then the one-time and periodic
 * work named in AuthApiImplKt, then inspection and directive data.
 */
package com.selleza.indorcurator.impl

import androidx.datastore.core.DataStore
import androidx.work.WorkManager

import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.DirectivePreferences
import com.selleza.indorcurator.InspectionPreferences
import com.selleza.indorcurator.api.AuthApi

class AuthApiImpl(
    private val authDataStore: DataStore<AuthorizationPreferences>,
    private val workManager: WorkManager,
    private val inspectionDataStore: DataStore<InspectionPreferences>,
    private val directiveDataStore: DataStore<DirectivePreferences>,
) : AuthApi {
    override suspend fun logout() {
        // If any step throws, the steps after it do not run.
        authDataStore.updateData { preferences ->
            preferences
                .toBuilder()
                .clear()
                .build()
        }
        // These names must match the ones used to enqueue the work; a name with nothing queued is
        // simply ignored.
        workManager.cancelUniqueWork(ONE_TIME_TAG)
        workManager.cancelUniqueWork(PERIODIC_TAG)
        inspectionDataStore.updateData {
            it.toBuilder().clear().build()
        }
        directiveDataStore.updateData {
            it.toBuilder().clear().build()
        }
    }
}
