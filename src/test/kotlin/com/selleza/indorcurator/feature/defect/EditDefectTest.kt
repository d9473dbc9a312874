/*
 * Runs one end-to-end Robolectric test. Koin starts from appModule plus overrides that point
 * Retrofit at the local Backend server, keep Room in memory and supply a preferences store. The
 * test signs in, runs a FULL SynchronizationWorker pass to pull defects, then hosts
 * DefectFeature's navigation graph in Compose and edits one synced defect. Two refused saves must
 * leave its history unchanged; a valid save adds one entry, and SyncDefectWorker must then push it
 * to the server. The count of detail rows taken right after sync is the baseline for every later
 * assertion.
 */
package com.selleza.indorcurator.feature.defect

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.common.data.defect.worker.SyncDefectWorker
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.di.SyncDataStoreDefinition
import com.selleza.indorcurator.di.appModule
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.store.RolePermissionsPreferences
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import com.selleza.indorcurator.ui.defects.DefectFeature
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend
import java.util.UUID

/**
 * Editing a synced defect from its card through DefectFeature's graph, and its upload by SyncDefectWorker
 * to the backend stand-in, with the app's modules (appModule()); only the Retrofit builder (the
 * stand-in's port), the database (in memory) and the sync state's store are set here.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class EditDefectTest {

    /**
     * The Compose rule hosts the screens and provides the waitUntil and node-finding calls used
     * below.
     */
    @get:Rule
    val compose = createComposeRule()

    private lateinit var backend: Backend
    private lateinit var koin: Koin
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Created before Koin because the Retrofit binding reads backend.port.
        backend = Backend(port = 0)
        // The test WorkManager is set up before any worker or Koin binding that may need it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        koin = startKoin {
            androidContext(context)
            // Listed after appModule() so these bindings replace the app's ones for the same
            // types.
            modules(appModule() + module {
                single {
                    // The base URL follows the server's port.
                    Retrofit.Builder().baseUrl("https://localhost:${backend.port}")
                        .addConverterFactory(GsonConverterFactory.create())
                }
                // An in-memory database begins empty and is discarded when it is closed in
                // tearDown.
                single<RoomDb> { Room.inMemoryDatabaseBuilder(context, RoomDb::class.java).build() }
                // The app's settings store lives as long as the JVM: this test's sync state stays here.
                single<DataStore<Preferences>> { PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("sync") } }
                // Resolves with the DataStore<Preferences> bound just above.
                single(definition = SyncDataStoreDefinition)
            })
        }.koin
    }

    @After
    fun tearDown() {
        // The database is closed while Koin still runs, since koin.get needs the container. The
        // server stops last.
        koin.get<RoomDb>().close()
        stopKoin()
        backend.stop()
    }

    /** The inspector's rights, as UpdateUserRole stores them for the licensed role. */
    private val inspector = RolePermissionsPreferences.newBuilder().setHasFullAccessToUpdateDefectData(true)
        .addAllAllowedDefectStatesToWorkWith(listOf(DefectPresence.PRESENT, DefectPresence.PARTIALLY_ELIMINATED).map { it.id })
        .build()

    /**
     * Matches an editable node whose text includes the label. Each label used must match a single
     * node, or onNode fails.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun anEditAddsAHistoryEntryThatSyncDefectWorkerUploadsAndARefusedSaveStoresNothing() {
        val db = koin.get<RoomDb>()
        // The defect is identified by this fixed external id after sync. The Backend must serve a
        // defect with it.
        val serverId = UUID.fromString("00000017-0000-4000-8000-000000000001")
        val defectId = runBlocking {
            // Authorizes before the sync, and both happen before any screen is built.
            koin.get<AuthRepository>().authorization("inspector", "inspector")
            val sync = TestListenableWorkerBuilder<SynchronizationWorker>(context).setWorkerFactory(KoinWorkerFactory())
                .setInputData(workDataOf("SCENARIO" to SynchronizationScenario.FULL.id)).build()
            // get() blocks until the worker finishes; anything other than success fails here.
            assertEquals(ListenableWorker.Result.success(), sync.startWork().get())
            // single throws unless exactly one synced defect has this external id.
            db.defectDao().selectAllOnce().single { it.externalId == serverId }.id
        }
        // Sorted by updateDate so that last() is the newest entry.
        fun history() = runBlocking { db.defectDetailDao().getByDefectId(defectId).sortedBy { it.updateDate } }
        // The baseline: refused saves must keep this count, and a valid save must add exactly one.
        val synced = history().size

        lateinit var navController: NavHostController
        compose.setContent {
            // FeatureAccess supplies the inspector's rights to everything composed inside.
            CompositionLocalProvider(FeatureAccess provides inspector) {
                navController = rememberNavController()
                val feature = koin.get<DefectFeature>()
                // The empty start destination lets the graph register before navigating to the
                // card.
                NavHost(navController, startDestination = "start") {
                    composable("start") {}
                    feature.registerGraph(this, navController)
                }
            }
        }
        // Runs once composition is idle, because navController is only assigned inside setContent.
        compose.runOnIdle { navController.navigate(DefectFeature.DefectNavigation.ViewDefectScreen.routeTo(defectId)) }
        // The edit action appears only after the card has loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Редактировать").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Редактировать").performClick()
        // The edit form is ready once an editable field containing "Выбоина" is shown.
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction() and hasText("Выбоина", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        // A save the interactor's validation refuses shows its message and stores nothing.
        fun saveIsRefusedWith(message: String) {
            val refused = hasText(message, substring = true)
            // Scrolls first, because the save button may be off screen.
            compose.onNodeWithText("СОХРАНИТЬ").performScrollTo().performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(refused).fetchSemanticsNodes().isNotEmpty() }
            // The refused save must leave the stored history at its baseline size.
            assertEquals(synced, history().size)
            // The snackbar covers the button until it goes.
            compose.waitUntil(10_000) { compose.onAllNodes(refused).fetchSemanticsNodes().isEmpty() }
        }
        // A point beyond the controlled section.
        field("Километр").performTextReplacement("99")
        // km 99 lies outside the section, so the save is refused.
        saveIsRefusedWith("Точка должна быть в интервале")
        // The pothole's volume is an area: an empty one.
        field("Километр").performTextReplacement("0")
        // The kilometre goes back to a valid 0 so that only the empty volume can cause the
        // refusal.
        field("Объем дефекта").performTextReplacement("")
        saveIsRefusedWith("Необходимо указать объем дефекта")

        // These steps form the valid edit: volume 1.5, state changed from present to partially
        // eliminated, and a new comment.
        field("Объем дефекта").performTextReplacement("1.5")
        compose.onNodeWithText("Присутствует").performClick()
        compose.onNodeWithText("Устранён частично").performClick()
        field("Комментарий").performScrollTo().performTextReplacement("Заделана частично")
        compose.onNodeWithText("СОХРАНИТЬ").performScrollTo().performClick()
        // Saved, the screen goes back to the card, which shows the new entry.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Дополнить сведениями").fetchSemanticsNodes().isEmpty() }
        // The card now shows the new volume, which confirms it reloaded the saved entry.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("1.5 м").fetchSemanticsNodes().isNotEmpty() }
        // Exactly one entry is added by the valid save.
        assertEquals(synced + 1, history().size)
        val entry = history().last()
        assertEquals(1.5, entry.defectValue)
        assertEquals(DefectPresence.PARTIALLY_ELIMINATED, entry.defectPresence)
        assertEquals("Заделана частично", entry.comments)

        // The upload worker takes the local row id, not the server UUID.
        val upload = TestListenableWorkerBuilder<SyncDefectWorker>(context).setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf("defectId" to defectId)).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { upload.startWork().get() })
        // The server's list is read back through RestDefects and matched by the external id
        // string.
        val uploaded = runBlocking { koin.get<RestDefects>().getDefects().body()!! }.single { it.id == serverId.toString() }
        // The server's history now matches the local count, and the newest entry carries the edit.
        assertEquals(synced + 1, uploaded.history.size)
        assertEquals("Заделана частично", uploaded.history.last().comments)
        assertEquals("PARTIALLY_ELIMINATED", uploaded.history.last().defectPresence)
    }
}
