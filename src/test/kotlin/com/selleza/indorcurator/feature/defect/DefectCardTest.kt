/*
 * Runs the whole app graph from appModule() against a local Backend, with only the Retrofit
 * builder replaced to reach its free port. The test logs in, runs SynchronizationWorker once in
 * FULL mode and browses the synced defects. Setup order matters. WorkManager is initialised and
 * FileProvider's cache is cleared before Koin starts, the filter and role permissions are set
 * before authorising, and the sync must succeed before the UI is composed. The nav controller is
 * captured from setContent so the test can pop the back stack and check the current route.
 */
package com.selleza.indorcurator.feature.defect

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.core.content.FileProvider
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.core.DataStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.R
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.di.appModule
import com.selleza.indorcurator.feature.directive.ui.DirectiveFeature
import com.selleza.indorcurator.navigation.api.register
import com.selleza.indorcurator.store.RolePermissionsPreferences
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import com.selleza.indorcurator.ui.defects.DefectFeature
import com.selleza.indorcurator.ui.defects.DefectFeature.DefectNavigation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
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
 * The defect card, its photos and its directive, through appModule() and the graph
 * DefectFeature and DirectiveFeature register, after a full synchronisation with stubs/backend.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DefectCardTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Created with each test instance; port 0 picks a free port. JUnit 4 makes a new instance per
     * test method, so each test gets its own backend.
     */
    private val backend = Backend(port = 0)
    private lateinit var koin: Koin

    /**
     * Resolved through koin, so it can only be called after startKoin has assigned it.
     */
    private fun permissions() =
        koin.get<DataStore<RolePermissionsPreferences>>(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF"))

    @After
    fun tearDown() {
        // The store is one instance per process: later tests get the default role back.
        runBlocking { permissions().updateData { RolePermissionsPreferences.getDefaultInstance() } }
        // The database is closed while Koin still holds it, then Koin stops, and last the backend
        // frees its port.
        koin.get<RoomDb>().close()
        stopKoin()
        backend.stop()
    }

    /**
     * Substring match with a 30 s limit; waitUntil throws when the text never appears.
     */
    private fun waitForText(text: String) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The count picks the plural form and also fills the format argument, so the label matches
     * what the card shows for that count in the test's locale.
     */
    private fun photos(count: Int) =
        ApplicationProvider.getApplicationContext<Context>().resources.getQuantityString(R.plurals.photos, count, count)

    @Test
    fun theCardShowsTheLatestEntryAndOpensItsPhotoAndDirective() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // FileProvider keeps the paths it read for the process; an earlier test's files folder is not this one's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        koin = startKoin {
            androidContext(context)
            // appModule() is a list of modules; the override goes last, so its Retrofit.Builder is
            // the one resolved.
            modules(appModule() + module {
                single { Retrofit.Builder().baseUrl("https://localhost:${backend.port}").addConverterFactory(GsonConverterFactory.create()) }
            })
        }.koin
        runBlocking {
            // Resets the filter, so a filter left from an earlier test cannot hide defects from
            // the list.
            koin.get<DataStore<DefectListFilter.Preferences>>(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"))
                .updateData { DefectListFilter.Preferences.getDefaultInstance() }
            // The licence gives this role; without it only the directives' defects are synchronised.
            permissions().updateData { it.toBuilder().setHasAccessToGetAllDefects(true).build() }
            // A real login through the repository, so the worker's calls carry tokens issued by
            // the backend.
            koin.get<AuthRepository>().authorization("inspector", "inspector")
        }
        // The builder creates the worker directly. KoinWorkerFactory supplies its dependencies
        // from the running Koin, and the input data selects the FULL scenario by its id.
        val sync = TestListenableWorkerBuilder<SynchronizationWorker>(context).setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf("SCENARIO" to SynchronizationScenario.FULL.id)).build()
        // get() blocks until the sync ends, and the result must be success before anything is
        // shown.
        assertEquals(ListenableWorker.Result.success(), sync.startWork().get())

        // Assigned inside setContent on first composition; runOnIdle waits for that before each
        // use.
        lateinit var navController: NavHostController
        val defects = koin.get<DefectFeature>()
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = defects.route()) {
                register(defects, navController)
                // Both features are registered, so the card's directive link has a destination in
                // the same graph.
                register(koin.get<DirectiveFeature>(), navController)
            }
        }
        // The sign's defect has no photo and no directive.
        waitForText("6.2.1")
        // Clicking the code opens that defect's card.
        compose.onNodeWithText("6.2.1").performClick()
        waitForText("Повреждение знака")
        // photos(0) gives the exact label for no photos, so this checks the count and not just the
        // word.
        compose.onNodeWithText(photos(0)).assertExists()
        assertTrue(compose.onAllNodesWithText("Предписание", substring = true).fetchSemanticsNodes().isEmpty())
        // Back to the list for the next defect.
        compose.runOnIdle { navController.popBackStack() }

        // The pothole: its later history entry (0.6 m) stands over the first (0.4 m).
        waitForText("5.2.4")
        compose.onNodeWithText("5.2.4").performClick()
        // The card must show the later value; the earlier value is checked as absent below.
        waitForText("0.6 м")
        compose.onNodeWithText("5.2.4").assertExists()
        compose.onNodeWithText("Р-255 обход", substring = true).assertExists()
        compose.onNodeWithText("0+350").assertExists()
        assertTrue(compose.onAllNodesWithText("0.4 м").fetchSemanticsNodes().isEmpty())

        // Opens the photo list, where exactly one node with this tag is expected.
        compose.onNodeWithText(photos(1)).performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("Фотография дефекта").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithTag("Фотография дефекта").performClick()
        // The route of the current destination is the pattern, so it is compared with mask, not
        // with a filled-in route.
        compose.runOnIdle { assertEquals(DefectNavigation.DefectPhotoScreen.mask, navController.currentDestination?.route) }
        // Two pops: the photo screen, then the photo list, back to the card.
        compose.runOnIdle { navController.popBackStack(); navController.popBackStack() }
        // The chevrons beside the photo count and the directive open them too.
        compose.onNodeWithContentDescription("Открыть").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("Фотография дефекта").fetchSemanticsNodes().size == 1 }
        // One pop from the photo list back to the card.
        compose.runOnIdle { navController.popBackStack() }

        // The link opens the directive card, whose title has a space after the number sign.
        compose.onNodeWithText("Предписание П-12/2024").performScrollTo().performClick()
        waitForText("Предписание № П-12/2024")
        compose.runOnIdle { navController.popBackStack() }
        // A second way into the same card; the same title is awaited.
        compose.onNodeWithContentDescription("Открыть подробности").performScrollTo().performClick()
        waitForText("Предписание № П-12/2024")
    }
}
