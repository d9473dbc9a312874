/*
 * Runs login and synchronisation from end to end against a Backend served on localhost, with a
 * fresh Koin graph built in setUp from the app's modules and a test module. Most tests first log
 * in through AuthRepository, which writes the tokens and user id into the auth DataStore that
 * later requests read. They then run SynchronizationWorker or InspectionWorker through
 * TestListenableWorkerBuilder with a KoinWorkerFactory, so each worker takes its dependencies from
 * the same graph, and check the Room rows and the sync status afterwards. The Backend must exist
 * before Koin resolves the Retrofit builder, and tearDown closes the database before stopping Koin
 * and then the Backend.
 */
package com.selleza.indorcurator.synchronization

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.common.domain.employee.EmployeeRepository
import com.selleza.indorcurator.common.repositoryimpl.EmployeeRepositoryImpl
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.di.AuthPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.MediaFileProviderDefinition
import com.selleza.indorcurator.di.RolePermissionsPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.StoragePathDefinition
import com.selleza.indorcurator.di.SyncDataStoreDefinition
import com.selleza.indorcurator.di.getDatabaseModuleDependencies
import com.selleza.indorcurator.di.networkModule
import com.selleza.indorcurator.di.synchronizationWorkerModule
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.documents.RestInspections
import com.selleza.indorcurator.store.preferences.sync.SyncDataStore
import com.selleza.indorcurator.synchronization.data.SyncRepository
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import com.selleza.indorcurator.worker.ID_KEY
import com.selleza.indorcurator.worker.InspectionWorker
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

/**
 * Login and a full synchronisation against the backend stand-in (stubs/backend), through the app's
 * networkModule, database module and synchronizationWorkerModule; only the Retrofit builder (the
 * stand-in's port), the database (in memory) and what AppModule provides are set here.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SyncPathTest {

    /**
     * A new Backend is created in each setUp and stopped in each tearDown, so no test sees another
     * test's server state.
     */
    private lateinit var backend: Backend
    private lateinit var koin: Koin
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // This must be assigned before anything resolves the Retrofit.Builder single, because that
        // single reads backend.port to build its base URL.
        backend = Backend(port = 0)
        // The test WorkManager is set up before the WorkManager single below is first resolved, so
        // WorkManager.getInstance returns this test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        koin = startKoin {
            androidContext(context)
            modules(networkModule, getDatabaseModuleDependencies(), synchronizationWorkerModule, module {
                single {
                    Retrofit.Builder().baseUrl("https://localhost:${backend.port}")
                        .addConverterFactory(GsonConverterFactory.create())
                }
                // Each test gets an empty in-memory database, which tearDown closes.
                single<RoomDb> { Room.inMemoryDatabaseBuilder(context, RoomDb::class.java).build() }
                // The qualifier strings must match the named lookups used later, for example the
                // auth store read after login.
                single(named("DATASTORE_AUTH_PROTOBUF"), definition = AuthPreferencesDataStoreDefinition)
                single(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF"), definition = RolePermissionsPreferencesDataStoreDefinition)
                // With a SupervisorJob, a failing child coroutine does not cancel the other
                // coroutines in this shared scope.
                single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
                single<DataStore<Preferences>> {
                    PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("sync") }
                }
                // The no-token test reads the plain DataStore<Preferences> above to check the sync
                // status, so SyncDataStore's state is checked in that store.
                single(definition = SyncDataStoreDefinition)
                // StoragePathDefinition is called directly with this scope and the lookup
                // parameters, and its result is handed to GeometryStorage.
                single { GeometryStorage(StoragePathDefinition(this, it)) }
                single(named("files")) { context.filesDir.path }
                single(definition = MediaFileProviderDefinition)
                single { WorkManager.getInstance(context) }
                single { SyncRepository(get()) }
                single<EmployeeRepository> { EmployeeRepositoryImpl(get()) }
                // The auth DataStore is passed by its qualifier, and the other five dependencies
                // are resolved by type from this graph.
                single { AuthRepository(get(named("DATASTORE_AUTH_PROTOBUF")), get(), get(), get(), get(), get()) }
            })
        }.koin
    }

    @After
    fun tearDown() {
        // The database is fetched while Koin is still running so that it can be closed. If no test
        // resolved it, this call creates it only to close it.
        koin.get<RoomDb>().close()
        stopKoin()
        backend.stop()
    }

    @Test
    fun loginStoresBothTokensAndTheUserAndAWrongPasswordIsBadCredentials() = runBlocking {
        val auth = koin.get<AuthRepository>()
        try {
            auth.authorization("inspector", "wrong")
            throw AssertionError("a wrong password was accepted")
        } catch (e: RestException.BadCredentials) {
        }
        auth.authorization("inspector", "inspector")
        // first() returns the auth DataStore's current contents once the login has written them.
        val stored = koin.get<DataStore<AuthorizationPreferences>>(named("DATASTORE_AUTH_PROTOBUF")).data.first()
        assertNotEquals("", stored.accessToken)
        assertNotEquals("", stored.refreshToken)
        assertEquals("00000001-0000-4000-8000-000000000001", stored.userUuid)
    }

    /**
     * Builds a fresh worker on each call, with the scenario's id under the "SCENARIO" input key
     * (FULL by default). startWork() returns a future, and get() blocks until the work ends.
     */
    private fun worker(scenario: SynchronizationScenario = SynchronizationScenario.FULL) =
        TestListenableWorkerBuilder<SynchronizationWorker>(context)
            .setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf("SCENARIO" to scenario.id))
            .build()

    @Test
    fun aFullSynchronisationFillsTheDatabaseAndRecordsSuccess() = runBlocking {
        // Logging in first gives the worker tokens to use. Without them the worker fails, as the
        // last test shows.
        koin.get<AuthRepository>().authorization("inspector", "inspector")

        // Result.success() compares by equality, so the worker must succeed with empty output
        // data.
        assertEquals(ListenableWorker.Result.success(), worker().startWork().get())

        val db = koin.get<RoomDb>()
        // Two measurement units and two controlled objects are the counts the Backend serves for a
        // full sync.
        assertEquals(2, db.measurementUnitDao().selectAllOnce().size)
        assertEquals(2, db.controlledObjectDao().selectAllOnce().size)
        assertTrue(db.inspectionDao().selectAllOnce().isNotEmpty())
        assertTrue(db.defectDao().selectAllOnce().isNotEmpty())
        // filterNotNull skips an empty status, and first waits for an emission whose finishDate
        // differs from its startDate, that is, the record written when the sync finished. That
        // record must be marked as a success. There is no timeout apart from runBlocking itself.
        assertTrue(koin.get<SyncDataStore>().lastSyncInfo.filterNotNull().first { it.finishDate != it.startDate }.isSuccess)
    }

    @Test
    fun aSecondFullAndThenAPartialSynchronisationSucceedAndAddNoRows() = runBlocking {
        koin.get<AuthRepository>().authorization("inspector", "inspector")
        val db = koin.get<RoomDb>()
        // Returns the sizes of directives (read from their flow's first value), inspections and
        // defect-type-to-element-type refs, in that order.
        val counts = suspend {
            listOf(db.directiveDao().selectAll().first(), db.inspectionDao().selectAllOnce(),
                db.defectTypeConstructionElementTypeRefDao().selectAllOnce()).map { it.size }
        }
        assertEquals(ListenableWorker.Result.success(), worker().startWork().get())
        // After one full sync there is 1 directive, 2 inspections and 2 refs. A second FULL run
        // and a MINIMAL_DOCS run must leave these same counts, so repeated syncs update rows
        // instead of inserting copies.
        assertEquals(listOf(1, 2, 2), counts())
        assertEquals(ListenableWorker.Result.success(), worker().startWork().get())
        assertEquals(ListenableWorker.Result.success(), worker(SynchronizationScenario.MINIMAL_DOCS).startWork().get())
        assertEquals(listOf(1, 2, 2), counts())
    }

    @Test
    fun aStartedPlannedInspectionIsUploadedWithItsInspectorsEmployeeIdAndStaysOneRow() = runBlocking {
        koin.get<AuthRepository>().authorization("inspector", "inspector")
        assertEquals(ListenableWorker.Result.success(), worker().startWork().get())
        val dao = koin.get<RoomDb>().inspectionDao()
        // Picks the synced planned inspection by its comment. Setting beginDate to now marks it as
        // started, and that started inspection is what InspectionWorker uploads.
        val inspection = dao.selectAllOnce().first { it.comment == "Плановый осмотр" }
        dao.update(inspection.copy(beginDate = Date()))

        // InspectionWorker receives the local Room id of the inspection under ID_KEY.
        val upload = TestListenableWorkerBuilder<InspectionWorker>(context).setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf(ID_KEY to inspection.id)).build()
        assertEquals(ListenableWorker.Result.success(), upload.startWork().get())
        // Reads back, through the app's own RestInspections, what the Backend now holds. Exactly
        // one inspection must carry this planned id, which is compared as a string.
        val sent = koin.get<RestInspections>().getInspections().body()!!.single { it.plannedId == inspection.plannedExternalId.toString() }
        // The employee's id, not its login's (00000001-…).
        assertEquals("00000009-0000-4000-8000-000000000001", sent.inspectorId)

        // The server has started it under an id of its own; the next synchronisation gives the row that id.
        assertEquals(ListenableWorker.Result.success(), worker().startWork().get())
        // After the next full sync there must be exactly one row for this planned inspection. It
        // keeps its local id, and its externalId becomes the server's startedId.
        val rows = dao.selectAllOnce().filter { it.plannedExternalId == inspection.plannedExternalId }
        assertEquals(listOf(inspection.id to UUID.fromString(sent.startedId)), rows.map { it.id to it.externalId })
    }

    @Test
    fun aSynchronisationWithoutTokensLogsOutAndFailsWithoutAnErrorCode() = runBlocking {
        // Without a login there are no tokens, so the worker must return a failure with empty
        // output data.
        assertEquals(ListenableWorker.Result.failure(), worker().startWork().get())
        // NotAuthorize clears the sync status instead of recording an error.
        assertTrue(koin.get<DataStore<Preferences>>().data.first().asMap().isEmpty())
        // Nothing may be synced: the measurement unit table stays empty.
        assertEquals(0L, koin.get<RoomDb>().measurementUnitDao().selectAllOnce().size.toLong())
    }
}
