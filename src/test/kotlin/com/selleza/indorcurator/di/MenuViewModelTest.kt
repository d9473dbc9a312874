/*
 * Builds MenuViewModel through Koin from the database, inspection, directive and auth modules,
 * plus DataStores, repositories and Retrofit interfaces wired by hand, then checks its state. The
 * test activates a started inspection and records a successful sync whose end time is set seven
 * hours back. It collects uiState so the state keeps updating, and it drives the main looper until
 * the sync result appears. The state must show the inspection type's name, a successful previous
 * sync and a mandatory sync.
 */
package com.selleza.indorcurator.di

import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.domain.employee.EmployeeRepository
import com.selleza.indorcurator.common.repositoryimpl.DirectiveRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.EmployeeRepositoryImpl
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.feature.directive.di.featureDirectiveModule
import com.selleza.indorcurator.internal.usecase.ActivateInspection
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network.curator.api.RestUser
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.ui.start.menu.MenuViewModel
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The main menu's state through MenuViewModelFactory and the app's stores. */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun menuShowsTheActiveInspectionAndAsksForSyncAfterSixHours() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Must run before the WorkManager.getInstance single is resolved.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The servers are not reached by the menu's state.
        val retrofit = Retrofit.Builder().baseUrl("https://localhost/").addConverterFactory(GsonConverterFactory.create()).build()
        val koin = startKoin {
            androidContext(context)
            modules(
                getDatabaseModuleDependencies(), getFeatureInspectionModuleDependencies(), featureDirectiveModule(),
                getFeatureAuthModuleDependencies(),
                module {
                    single(named("DATASTORE_AUTH_PROTOBUF"), definition = AuthPreferencesDataStoreDefinition)
                    single(named("DATASTORE_INSPECTION_PROTOBUF"), definition = InspectionPreferencesDataStoreDefinition)
                    single(named("DATASTORE_DIRECTIVE_PROTOBUF"), definition = DirectivePreferencesDataStoreDefinition)
                    single { WorkManager.getInstance(context) }
                    single(definition = DataStoreFactory)
                    // SupervisorJob keeps a failing child coroutine from cancelling the others in
                    // this shared scope.
                    single<CoroutineScope> { CoroutineScope(SupervisorJob()) }
                    single(definition = SyncDataStoreDefinition)
                    single { SyncRepository(get()) }
                    single<DirectiveRepository> { DirectiveRepositoryImpl(get(), get(named("DATASTORE_DIRECTIVE_PROTOBUF"))) }
                    single<EmployeeRepository> { EmployeeRepositoryImpl(get()) }
                    // The auth DataStore is taken by its qualifier, and the other five arguments
                    // are resolved by type.
                    single { AuthRepository(get(named("DATASTORE_AUTH_PROTOBUF")), get(), get(), get(), get(), get()) }
                    single { retrofit.create(RestForAuth::class.java) }
                    single { retrofit.create(RestUser::class.java) }
                    single { retrofit.create(RestInspections::class.java) }
                    // Lets koin.get<MenuViewModel>() below create the view model outside any
                    // activity.
                    viewModel(definition = MenuViewModelFactory)
                },
            )
        }.koin
        // All setup writes finish inside this block before the view model is created.
        runBlocking {
            val typeId = koin.get<InspectionTypeDao>().insert(
                InspectionTypeEntity(externalId = UUID.randomUUID(), name = "Осмотр", code = "1", inspectionKindName = "Плановый")
            ).toInt()
            val inspectorId = koin.get<EmployeeDao>().insert(EmployeeEntity(externalId = UUID.randomUUID(), name = "Иванов")).toInt()
            // A beginDate with no end makes this a started inspection, which ActivateInspection
            // accepts.
            val started = koin.get<InspectionDao>().insert(
                InspectionEntity(beginDate = Date(), inspectionTypeId = typeId, season = Season.SUMMER, inspectorId = inspectorId)
            ).toInt()
            // Makes this inspection active; missionName is then expected to be the inspection
            // type's name.
            koin.get<ActivateInspection>()(started)
            // Records a successful last sync, so previousSyncRunningResult is expected to become
            // true.
            koin.get<SyncDataStore>().setLastSyncFinishSuccess()
            // Overwrites the last sync end time under this key with a time 7 hours before now;
            // isSyncMandatory must then be true.
            koin.get<DataStore<Preferences>>().edit {
                it[longPreferencesKey("sync.LAST_SYNC_END_DATE")] = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(7)
            }
        }

        val viewModel = koin.get<MenuViewModel>()
        // This collector keeps uiState subscribed while the loop below reads its value.
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { viewModel.uiState.collect {} }
        // The stores answer on their own threads and the state is built on the main looper.
        var state = viewModel.uiState.value
        var tries = 0
        // Polls up to 200 times at 20 ms each, about four seconds plus looper time, until the sync
        // result is set; if it never is, the assertions below fail.
        while (state.previousSyncRunningResult == null && tries++ < 200) {
            Thread.sleep(20)
            // Runs the tasks posted to Robolectric's main looper, which do not run while the test
            // thread sleeps.
            shadowOf(Looper.getMainLooper()).idle()
            state = viewModel.uiState.value
        }
        // Stops collecting before the assertions, so the last state read is the one checked.
        collector.cancel()

        assertEquals("Осмотр", state.missionName)
        assertEquals(true, state.previousSyncRunningResult)
        assertTrue(state.isSyncMandatory)
    }
}
