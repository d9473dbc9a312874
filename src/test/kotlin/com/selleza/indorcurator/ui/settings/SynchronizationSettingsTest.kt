/*
 * Checks that saving the sync settings view model both stores the period and the battery setting
 * and re-enqueues the periodic sync with them. The single test starts the test WorkManager and
 * Koin itself, from synchronizationWorkerModule plus a test module with a scope, its own
 * preferences file, SyncDataStore, WorkManager and SyncRepository. It sets the period and the
 * battery option, idles the main looper so uiState reflects both, and saves the values read back
 * from that state. Then it polls until settingsSet is true and checks both SyncDataStore and the
 * unique periodic work.
 */
package com.selleza.indorcurator.ui.settings

import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selleza.indorcurator.di.SyncDataStoreDefinition
import com.selleza.indorcurator.di.synchronizationWorkerModule
import com.selleza.indorcurator.store.preferences.sync.AvailablePeriod
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.ui.settings.synchronization.SynchronizationSettingsViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sync settings screen's view model, from synchronizationWorkerModule: saving stores the period
 * and the battery setting and re-enqueues the periodic sync with them.
 */
@RunWith(RobolectricTestRunner::class)
class SynchronizationSettingsTest {

    @After
    fun tearDown() {
        // Only Koin is stopped here. No database is opened in this file.
        stopKoin()
    }

    @Test
    fun savingStoresThePeriodAndTheBatterySettingAndReschedulesThePeriodicSync() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The test WorkManager must be set up before the WorkManager single is resolved, so that
        // the work is enqueued where the assertions look for it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val koin = startKoin {
            androidContext(context)
            modules(synchronizationWorkerModule, module {
                single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                single<DataStore<Preferences>> {
                    // A file of its own, so this store does not share keys with the "sync" file in
                    // SyncPathTest.
                    PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("sync_settings") }
                }
                single(definition = SyncDataStoreDefinition)
                single { WorkManager.getInstance(context) }
                single { SyncRepository(get()) }
            })
        }.koin
        val viewModel = koin.get<SynchronizationSettingsViewModel>()
        viewModel.setPeriodBetweenSynchronizations(AvailablePeriod.FOUR_HOURS)
        viewModel.setRequiresBatteryNotLow(true)
        // Idling the main looper lets both setters reach uiState before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val state = viewModel.uiState.value
        viewModel.saveSettings(state.isAllowedToSyncAtLowBattery, state.period)

        // The same polling as waitFor in SettingsAndDocumentsTest: a 5 s deadline, looper idling
        // and 10 ms sleeps.
        val end = System.currentTimeMillis() + 5_000
        while (!viewModel.uiState.value.settingsSet) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // lastSyncInfo must hold a value once the save has finished, otherwise !! throws.
        val stored = koin.get<SyncDataStore>().lastSyncInfo.value!!
        assertEquals(AvailablePeriod.FOUR_HOURS, stored.period)
        assertTrue(stored.requiresBatteryNotLow)
        val work = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork("PERIODIC_SYNC_WITH_CURATOR_WORKER").get().single()
        // FOUR_HOURS must become a 4 h interval, that is 14 400 000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(4), work.periodicityInfo!!.repeatIntervalMillis)
        assertTrue(work.constraints.requiresBatteryNotLow())
    }
}
