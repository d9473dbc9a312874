/*
 * Drives the defect fixation screens end to end against the local stub Backend. Each test calls
 * startOnTheSyncedDefectList first. It starts Koin with the app's modules, logs in and runs a full
 * SynchronizationWorker. It then hosts DefectFeature's graph under a fake ActivityResultRegistry
 * that grants permissions and returns a cache file as the gallery pick. The first test adds a
 * defect from the list with a simulated GPS fix, checks its stored km+ position, runs
 * SyncDefectWorker and reads the defect and its photo back over the REST APIs. The second test
 * opens the quick-add route directly, checks the stored draft, then finishes that draft into a
 * defect. The koin and navController fields are set only by the start helper, and tearDown stops
 * Koin and the backend after each test.
 */
package com.selleza.indorcurator.feature.defect

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import com.selleza.common.utils.navigateToDestWithArgs
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import kotlinx.coroutines.flow.first
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.store.RolePermissionsPreferences
import com.selleza.indorcurator.common.data.defect.worker.SyncDefectWorker
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.di.appModule
import com.selleza.indorcurator.network.curator.api.RestFile
import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import com.selleza.indorcurator.ui.defects.DefectFeature
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.Backend

/**
 * Fixing a new defect from the defect list's add action, through DefectFeature's graph and
 * the app's modules, on the data set synced from stubs/backend, with a GPS fix on its road.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DefectFixationTest {

    /**
     * The rule launches a bare ComponentActivity; its application serves as the context, and
     * setContent is called once per test inside the start helper.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Built with port 0; the Retrofit base URL is read from backend.port after construction rather
     * than from a fixed number.
     */
    private val backend = Backend(port = 0)
    /**
     * Assigned in startOnTheSyncedDefectList; the defects getter and every test body read it, so
     * calling them before the helper throws UninitializedPropertyAccessException.
     */
    private lateinit var koin: Koin
    /**
     * Assigned inside the composition, so it exists only after setContent has composed; the
     * quick-draft test navigates through it.
     */
    private lateinit var navController: NavHostController

    @After
    fun tearDown() {
        // Stopping the global Koin lets the next test's startKoin succeed, since Koin refuses to
        // start while an application is already running.
        stopKoin()
        backend.stop()
    }

    /** Grants every permission and answers the gallery with [photo]. */
    private fun results(photo: File) = object : ActivityResultRegistryOwner {
        // onLaunch answers at once through dispatchResult, so every launcher callback fires
        // synchronously without any system UI or second activity.
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(
                requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?,
            ) {
                // A permission batch maps each requested name to true; a media pick returns the
                // file Uri of photo; any other contract receives plain true.
                dispatchResult(requestCode, when (contract) {
                    is ActivityResultContracts.RequestMultiplePermissions -> (input as Array<*>).associateWith { true }
                    is ActivityResultContracts.PickVisualMedia -> Uri.fromFile(photo)
                    else -> true
                })
            }
        }
    }

    /**
     * Each poll idles the main looper so work posted there (collectors, location callbacks) runs
     * before the tree is checked; after 20 s waitUntil throws.
     */
    private fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * onNodeWithText needs exactly one match, case ignored; the node is scrolled into view first
     * when the screen has a scrollable container.
     */
    private fun click(text: String) = compose.onNodeWithText(text, ignoreCase = true).scrolledTo().performClick()

    /** Scrolls to the node on a screen that scrolls. */
    private fun SemanticsNodeInteraction.scrolledTo() =
        if (compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isEmpty()) this else performScrollTo()

    /**
     * Comes from the rule's activity, so it is valid only while that activity exists, which holds
     * for the whole test body.
     */
    private val context get() = compose.activity.application
    /**
     * Recomputed on each access, but always names the same file in the app's cache directory; the
     * helper writes it and assertions read it back.
     */
    private val photo get() = File(context.cacheDir, "pothole.jpg")
    /**
     * Resolved from Koin on every access, so it always belongs to the Koin started for the current
     * test.
     */
    private val defects get() = koin.get<DefectDao>()

    /** The app's modules against stubs/backend, a full synchronisation, then the defect list as DefectFeature registers it. */
    private fun startOnTheSyncedDefectList(): List<Int> {
        // FileProvider keeps its paths per process, but each Robolectric test has its own data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Installs the test WorkManager before Koin starts, so app code that obtains WorkManager
        // during the test finds an initialised instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The extra module is listed after appModule(), so in Koin its Retrofit.Builder definition
        // replaces any earlier one of the same type.
        koin = startKoin {
            androidContext(context)
            modules(appModule() + module {
                // The base URL uses https and the backend's reported port; APIs built from this
                // builder reach the stub rather than a remote host.
                single { Retrofit.Builder().baseUrl("https://localhost:${backend.port}").addConverterFactory(GsonConverterFactory.create()) }
            })
        }.koin
        // runBlocking holds the test until the login call returns, so the sync worker below runs
        // with the resulting session.
        runBlocking { koin.get<AuthRepository>().authorization("inspector", "inspector") }
        // KoinWorkerFactory builds the worker from the Koin just started; the SCENARIO key carries
        // the id of the FULL scenario.
        val sync = TestListenableWorkerBuilder<SynchronizationWorker>(context).setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf("SCENARIO" to SynchronizationScenario.FULL.id)).build()
        // startWork().get() blocks until the worker finishes; any result other than success fails
        // the test before the UI is shown.
        assertEquals(ListenableWorker.Result.success(), sync.startWork().get())
        // Ids present after sync; saveWithTheType later takes the single defect whose id is not
        // among them as the new one.
        val synced = runBlocking { defects.selectAllOnce() }.map { it.id }
        // Both location permissions are granted on the shadow application, and the GPS provider is
        // enabled, so simulated fixes reach the screen's listener.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = context.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // 512 bytes filled with the index truncated to a byte, so index 300 stores 44; the
        // uploaded file and the draft's photo are compared to this content byte for byte.
        photo.writeBytes(ByteArray(512) { it.toByte() })

        // Taken from the same Koin as the data, so the screens read the synced database.
        val feature = koin.get<DefectFeature>()
        // The registry owner and a FeatureAccess value allowing adding defects are provided above
        // the NavHost, so every screen in the graph sees both.
        compose.setContent {
            CompositionLocalProvider(
                LocalActivityResultRegistryOwner provides results(photo),
                FeatureAccess provides RolePermissionsPreferences.newBuilder().setHasAccessToAddDefects(true).build(),
            ) {
                navController = rememberNavController()
                // feature.route() is the list destination; registerGraph adds the feature's
                // screens and gives them this controller.
                NavHost(navController, startDestination = feature.route()) { feature.registerGraph(this, navController) }
            }
        }
        // Returned so the tests can count and exclude the synced defects.
        return synced
    }

    /** The photo from the gallery (the photo button's dialog, its second button); the gallery's counter shows it. */
    private fun addThePhoto() {
        // Opens the photo button's dialog; the content description is matched exactly.
        compose.onNodeWithContentDescription("Сделать фотографию дефекта").scrolledTo().performClick()
        // Takes the second clickable node under a dialog, which depends on the dialog's button
        // order; it throws if fewer than two exist.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[1].performClick()
        // The gallery button shows the photo count as text, so a "1" on it confirms the picked
        // photo was attached.
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasContentDescription("Открыть галерею фотографий дефекта") and hasText("1")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Chooses the type, gives its volume (the pothole's is an area), previews and saves; gives the new defect. */
    private fun saveWithTheType(synced: List<Int>): DefectEntity {
        // The type picker opens from this prompt; "Выбоина" is then chosen from its list.
        click("Выберите тип дефекта")
        waitForText("Выбоина")
        compose.onNodeWithText("Выбоина").performClick()
        waitForText("Тип дефекта")
        // The volume field is the text field labelled "Объем дефекта"; typing "2" fills it for the
        // pothole type.
        compose.onNode(hasSetTextAction() and hasText("Объем дефекта")).scrolledTo().performTextInput("2")
        click("Посмотреть")
        waitForText("Сохранить")
        click("Сохранить")
        // Polls the database, idling the looper each time, until its row count exceeds the synced
        // count, meaning the save has been written.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { defects.selectAllOnce() }.size > synced.size
        }
        // single throws if no new row or more than one new row exists.
        return runBlocking { defects.selectAllOnce() }.single { it.id !in synced }
    }

    /**
     * Covers adding from the list: location fix, validation message, construction element, photo,
     * save and upload.
     */
    @Test
    fun aFixOnTheRoadIsSavedWithItsTypeElementAndKmPlusAndUploadedWithItsPhoto() {
        val synced = startOnTheSyncedDefectList()
        val locationManager = context.getSystemService(LocationManager::class.java)
        // The add button appears only once the list has loaded with add access granted.
        compose.waitUntil(20_000) { compose.onAllNodesWithContentDescription("add defect").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("add defect").performClick()

        // A fix on the axis of "Р-255 обход", 0.005° east and 0.0025° north of its start.
        compose.waitUntil(20_000) {
            // The fix is posted again on every poll, so it also reaches a listener registered
            // after the first attempt; polling ends when the road name appears.
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // Accuracy is 3 m, and the time fields carry the current wall clock and elapsed
                // realtime.
                latitude = 55.0025; longitude = 82.905; accuracy = 3f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(Looper.getMainLooper()).idle()
            // Substring match, because the road name is part of a longer label.
            compose.onAllNodesWithText("Р-255 обход", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        // "0+424" is km 0 plus 424 m, the same position asserted on the saved defect below.
        compose.onNodeWithText("0+424").assertExists()
        // Accepts the proposed position for the defect.
        click("Использовать")

        // Without a defect type the preview is refused with the screen's message.
        click("Посмотреть")
        // The validation message appears instead of the preview.
        waitForText("Необходимо заполнить тип дефекта")
        // An unchanged row count shows the refused preview stored nothing.
        assertEquals(synced.size, runBlocking { defects.selectAllOnce() }.size)

        // Opens the construction element list, where the first entry containing "Асфальтобетон" is
        // chosen.
        click("Добавить конструктивный элемент")
        waitForText("Асфальтобетон", substring = true)
        compose.onNodeWithText("Асфальтобетон", substring = true).performClick()
        // Back is dispatched on the UI thread to leave the element list; waiting for the section
        // header confirms the return.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("Конструктивные элементы")

        // The photo is attached before saving, so the upload below carries it.
        addThePhoto()
        // The preview saves the defect; SyncDefectWorker (enqueued by the repository) puts it to the backend.
        val saved = saveWithTheType(synced)
        // locationKm 0 and locationMeter 424 within ±1 m, that is 423 to 425, match the "0+424"
        // shown above.
        assertEquals(0, saved.pointBegin?.locationKm)
        assertEquals(424.0, saved.pointBegin?.locationMeter!!, 1.0)
        // SyncDefectWorker is run directly with the saved row id, so the upload happens within the
        // test rather than on the work queue.
        val upload = TestListenableWorkerBuilder<SyncDefectWorker>(context).setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf("defectId" to saved.id)).build()
        // Success here means the worker's upload calls to the backend all completed.
        assertEquals(ListenableWorker.Result.success(), upload.startWork().get())

        // Reads the backend's defect list and picks the one whose id equals the local externalId
        // as a string; single throws if none matches.
        val uploaded = runBlocking { koin.get<RestDefects>().getDefects() }.body()!!.single { it.id == saved.externalId.toString() }
        // The type and element ids must equal the backend's ids for the choices made on screen.
        assertEquals("0000000d-0000-4000-8000-000000000001", uploaded.defectTypeId)
        assertEquals(listOf("00000013-0000-4000-8000-000000000001"), uploaded.constructionElementsIds)
        assertEquals(0, uploaded.pointBegin?.locationKm)
        // The single attached document is downloaded by id; its bytes must equal the local
        // photo's.
        val file = runBlocking { koin.get<RestFile>().downloadFileV2(UUID.fromString(uploaded.documentFiles.single().id)) }
        assertArrayEquals(photo.readBytes(), file.body()!!.bytes())
    }

    /**
     * Covers a quick draft: created from the quick-add route, checked in storage, listed, then
     * finished into a defect.
     */
    @Test
    fun aQuickDraftFromTheMapIsStoredListedAndFinishedIntoADefect() {
        val synced = startOnTheSyncedDefectList()
        // first throws if no section has this short name after sync.
        val section = runBlocking { koin.get<ControlledSectionDao>().selectAllOnce() }.first { it.shortName == "км 0 – км 1+500" }
        // What the map's quick-add hands on (NavigationFeature), at a position on "Р-255 обход".
        compose.runOnUiThread {
            // Navigation runs on the UI thread; inspectionId is -1, and meter, offset and
            // coordinates are passed as strings, with an empty photo array.
            navController.navigateToDestWithArgs("quickAdd", bundleOf(
                "controlledObjectId" to section.controlledObjectId, "controlledSectionId" to section.id,
                "drivingDirectionId" to DrivingDirection.DRIVING_DIRECTION_FORWARD.id, "inspectionId" to -1,
                "km" to 0, "meter" to "424.0", "offset" to "0.0", "latitude" to "55.0025", "longitude" to "82.905",
                "defectGalleryPhotos" to emptyArray<PhotoFile>(),
            ))
        }
        // The road name shows once the quick-add screen has resolved the section.
        waitForText("Р-255 обход", substring = true)
        // onNode requires exactly one text field on the screen, the comment field.
        compose.onNode(hasSetTextAction()).performTextInput("Выбоина у кромки")
        addThePhoto()
        // Creating stores a draft, not a defect; the wait below polls the draft repository.
        click("Создать")
        val drafts = koin.get<DefectDraftRepository>()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { drafts.selectAllFlow().first() }.isNotEmpty()
        }
        // single requires exactly one draft, so the data set holds none before this test.
        val draft = runBlocking { drafts.selectAllFlow().first() }.single()
        assertEquals(section.id, draft.controlledSectionId)
        assertEquals(0, draft.pointBegin.locationKm)
        assertEquals(424.0, draft.pointBegin.locationMeter!!, 1.0)
        // Latitude is compared within 1e-9 of the value passed as the string "55.0025".
        assertEquals(55.0025, draft.pointBegin.locationLat!!, 1e-9)
        assertEquals("Выбоина у кромки", draft.comment)
        // The draft's photo is read back through the content resolver from its stored Uri and must
        // equal the source file.
        assertArrayEquals(photo.readBytes(), context.contentResolver.openInputStream(draft.photos.single().uri)!!.readBytes())

        // The drafts toggle lists it; the row opens the fixation with the draft's position and comment.
        compose.onNodeWithContentDescription("Показать черновики").performClick()
        // The draft row shows its photo count; "фото: 1" matches the one attached photo.
        waitForText("фото: 1", substring = true)
        // Opens the fixation screen filled from the draft.
        click("Вне проверки")
        waitForText("Выбоина у кромки")
        waitForText("424", substring = true)
        // Saving goes through the same type and volume steps as a new defect.
        val saved = saveWithTheType(synced)
        assertEquals(424.0, saved.pointBegin?.locationMeter!!, 1.0)
        // Polls until the draft repository is empty, showing that finishing the draft removes it.
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { drafts.selectAllFlow().first() }.isEmpty()
        }
    }
}
