/*
 * Checks LogoutUseCase as resolved from getFeatureAuthModuleDependencies, with the three protobuf
 * DataStores registered under their qualifier names and a test WorkManager. The test sets tokens,
 * a user id, an active inspection and an active directive. It invokes logout, then expects the
 * auth preferences at their default instance and both active ids at 0.
 */
package com.selleza.indorcurator.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.DirectivePreferences
import com.selleza.indorcurator.InspectionPreferences
import com.selleza.indorcurator.api.usecase.LogoutUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** Logout through the auth feature's Koin module. */
@RunWith(RobolectricTestRunner::class)
class FeatureAuthModuleTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun logoutClearsTheTokensAndTheActiveInspectionAndDirective() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The test WorkManager must be initialised before the WorkManager.getInstance single is
        // resolved.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val koin = startKoin {
            androidContext(context)
            modules(getFeatureAuthModuleDependencies(), module {
                // Each store is registered under the qualifier name the test later uses to resolve
                // it.
                single(named("DATASTORE_AUTH_PROTOBUF"), definition = AuthPreferencesDataStoreDefinition)
                single(named("DATASTORE_INSPECTION_PROTOBUF"), definition = InspectionPreferencesDataStoreDefinition)
                single(named("DATASTORE_DIRECTIVE_PROTOBUF"), definition = DirectivePreferencesDataStoreDefinition)
                single { WorkManager.getInstance(context) }
            })
        }.koin
        val auth = koin.get<DataStore<AuthorizationPreferences>>(named("DATASTORE_AUTH_PROTOBUF"))
        val inspection = koin.get<DataStore<InspectionPreferences>>(named("DATASTORE_INSPECTION_PROTOBUF"))
        val directive = koin.get<DataStore<DirectivePreferences>>(named("DATASTORE_DIRECTIVE_PROTOBUF"))
        // Each store is given non-default values first, so the checks below can only pass if
        // logout cleared them.
        auth.updateData { it.toBuilder().setAccessToken("access").setRefreshToken("refresh").setUserUuid("user").build() }
        inspection.updateData { it.toBuilder().setActiveInspectionId(3).build() }
        directive.updateData { it.toBuilder().setActiveDirectiveId(4).build() }

        // Resolves the use case from Koin and invokes it with no arguments.
        koin.get<LogoutUseCase>()()

        // Comparing with the default instance checks that no field is left set, not only the three
        // written above.
        assertEquals(AuthorizationPreferences.getDefaultInstance(), auth.data.first())
        assertEquals(0, inspection.data.first().activeInspectionId)
        assertEquals(0, directive.data.first().activeDirectiveId)
    }
}
