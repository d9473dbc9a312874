/*
 * Runs the location-sending stack under Robolectric with the app's Koin modules: setUp starts Koin
 * and resets the global AlarmInfo state and the alarm DataStore. Each test then drives the view
 * model, a use case or AlarmReceiver directly and checks what landed on the shadows of
 * AlarmManager, LocationManager and the Application. The view model's reads finish off the main
 * thread, so tests alternate idling the main looper with short sleeps before asserting.
 */
package com.selleza.common.services.location

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.room.Room
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.selleza.common.services.location.domain.alarmManager.AlarmInfo
import com.selleza.common.services.location.domain.alarmManager.AlarmReceiver
import com.selleza.common.services.location.domain.dto.LocationDto
import com.selleza.common.services.location.domain.useCase.ResumeLocationSendingUseCase
import com.selleza.common.services.location.domain.useCase.SaveLocationUseCase
import com.selleza.common.services.location.domain.useCase.SetAlarmWithRangeUseCase
import com.selleza.indorcurator.AlarmPreferences
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.di.appModulesLegacy
import com.selleza.indorcurator.di.locationModule
import com.selleza.indorcurator.di.repositories
import com.selleza.indorcurator.di.settingsModule
import com.selleza.indorcurator.network.curator.api.RestLocation
import com.selleza.indorcurator.ui.settings.SettingsFeature
import com.selleza.indorcurator.ui.settings.map.LocationScreenIntent
import com.selleza.indorcurator.ui.settings.map.LocationVMState
import com.selleza.indorcurator.ui.settings.map.LocationViewModel
import com.selleza.indorcurator.ui.settings.map.ViewAction
import com.selleza.indorcurator.utils.unixToFormattedString
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Location sending as the settings screen's view model, the alarm and its receiver run it, through
 * the app's locationModule and settingsModule and its alarm DataStore.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSendingTest {

    @get:Rule
    val compose = createComposeRule()

    private lateinit var koin: Koin
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use fetches the shadow of the current AlarmManager; peekNextScheduledAlarm
     * only reads the next scheduled alarm, while getNextScheduledAlarm also removes it.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        // AlarmInfo keeps its state globally, so it is reset both before and after each test to
        // keep an Enabled state from leaking into the next one.
        AlarmInfo.setDisabledState()
        koin = startKoin {
            androidContext(app)
            // These are the app's own module definitions, so the view model, use cases and
            // DataStore used below are the ones the app builds.
            modules(appModulesLegacy, repositories, locationModule, settingsModule)
        }.koin
        // The store outlives one test (the app's DataStore delegate is process-wide).
        runBlocking { store().updateData { AlarmPreferences.getDefaultInstance() } }
    }

    @After
    fun tearDown() {
        stopKoin()
        AlarmInfo.setDisabledState()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the view model's background reads have come back. */
    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to 5 s; on timeout check throws IllegalStateException with "timed out". The
        // sleep gives background threads time to progress between looper runs.
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    private fun gps(enabled: Boolean) =
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled)

    private fun store() = koin.get<DataStore<AlarmPreferences>>(named("DATASTORE_ALARM_PROTOBUF"))

    /**
     * Throws ClassCastException if the state is not yet Content, so callers wait for Content
     * first.
     */
    private fun content(vm: LocationViewModel) = vm.state.value as LocationVMState.Content

    @Test
    fun theLocationScreenOpensFromTheSettingsAndItsScheduleInfoButtonShowsTheInfoDialog() {
        val feature = SettingsFeature()
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = feature.route()) { feature.registerGraph(this, navController) }
        }
        compose.onNodeWithText("Местоположение").performClick()
        val schedule = "Задать расписание отправки"
        compose.waitUntil(5_000) { compose.onAllNodesWithText(schedule).fetchSemanticsNodes().isNotEmpty() }
        // The schedule row's info button: clickable, not toggleable (which rules out the switch)
        // and sitting beside the schedule text.
        compose.onNode(hasClickAction() and !isToggleable() and hasAnySibling(hasText(schedule))).performClick()
        compose.onNodeWithText("Дождитесь определения местоположения и повторите попытку").assertIsDisplayed()
    }

    @Test
    fun switchingSendingOnSavesTheSettingsAndArmsTheAlarmWhichResumesAfterARestart() {
        gps(true)
        val vm = koin.get<LocationViewModel>()
        waitFor { vm.state.value is LocationVMState.Content }
        // The view model reads the saved settings twice (for the screen and for the baseline it
        // compares with); a click before the second read lands is lost.
        repeat(5) { Thread.sleep(50); idle() }
        assertEquals(false, content(vm).locationSendingEnabled)
        // These defaults come from the reset store: sending off and a 15-minute interval, given as
        // its display text.
        assertEquals("15 минут", content(vm).currentInterval)

        val before = System.currentTimeMillis()
        vm.reduce(LocationScreenIntent.OnLocationButtonClick)
        idle()

        val alarm = alarms.peekNextScheduledAlarm()!!
        // The 15-minute default is 900,000 ms; reading before ahead of the click gives a lower
        // bound, and the 5,000 ms slack covers the time between the click and the scheduling.
        assertTrue(alarm.triggerAtTime - before in 15 * 60_000L..15 * 60_000L + 5_000)
        val state = AlarmInfo.alarmState.value as AlarmInfo.AlarmState.Enabled
        assertEquals(15 * 60_000L, state.currentInterval)
        assertEquals(unixToFormattedString(alarm.triggerAtTime), state.nextSendTime)
        assertEquals(true, content(vm).locationSendingEnabled)
        // The DataStore write finishes asynchronously, so the flag is polled before the saved
        // interval is read.
        waitFor { runBlocking { store().data.first() }.isLocationSendingOn }
        val saved = runBlocking { store().data.first() }
        assertEquals(15 * 60_000L, saved.currentInterval)

        // After a restart nothing is armed until the start-up resumes the saved settings.
        alarms.getNextScheduledAlarm()
        // The line above removed the armed alarm, so together with the disabled state nothing is
        // left but the saved settings, as after a restart.
        AlarmInfo.setDisabledState()
        koin.get<ResumeLocationSendingUseCase>().invoke()
        // withTimeout throws if Enabled does not appear within 5 s; the resumed interval must then
        // match the saved one.
        runBlocking { withTimeout(5_000) { AlarmInfo.alarmState.first { it is AlarmInfo.AlarmState.Enabled } } }
        assertEquals(15 * 60_000L, (AlarmInfo.alarmState.value as AlarmInfo.AlarmState.Enabled).currentInterval)
        // The state is set before the alarm is handed to the AlarmManager, on the use case's own scope
        waitFor { alarms.peekNextScheduledAlarm() != null }
    }

    @Test
    fun aSavedLocationIsWrittenToTheDatabaseThoughItsSendingFails() = runBlocking {
        // Adds an in-memory database, its DAO and a Retrofit API to the running Koin; main-thread
        // queries are allowed because the test body runs blocking on the test thread.
        koin.loadModules(listOf(module {
            single { Room.inMemoryDatabaseBuilder(app, RoomDb::class.java).allowMainThreadQueries().build() }
            single { get<RoomDb>().locationsDao() }
            // Nothing listens on this port.
            single {
                Retrofit.Builder().baseUrl("http://localhost:9/").addConverterFactory(GsonConverterFactory.create()).build()
                    .create(RestLocation::class.java)
            }
        }))
        val result = koin.get<SaveLocationUseCase>()(LocationDto(latitude = 55.03, longitude = 82.92, time = 1_700_000_000_000))
        // The use case reports the network and database outcomes separately, so a failed send
        // still leaves the location stored.
        assertTrue(result.networkResult.isFailure)
        assertTrue(result.databaseResult.isSuccess)
        koin.get<RoomDb>().query("SELECT latitude, time FROM location", null).use {
            assertTrue(it.moveToFirst())
            // A delta of 0.0 demands the exact stored double.
            assertEquals(55.03, it.getDouble(0), 0.0)
            assertEquals(1_700_000_000_000, it.getLong(1))
        }
    }

    @Test
    fun withGeolocationOffSwitchingOnOnlyShowsTheErrorAndArmsNothing() {
        gps(false)
        val vm = koin.get<LocationViewModel>()
        waitFor { vm.state.value is LocationVMState.Content }
        // The view model reads the saved settings twice (for the screen and for the baseline it
        // compares with); a click before the second read lands is lost.
        repeat(5) { Thread.sleep(50); idle() }
        vm.reduce(LocationScreenIntent.OnLocationButtonClick)
        idle()
        // Waits up to 5 s for the first action the view model emits after the click.
        val action = runBlocking { withTimeout(5_000) { vm.action.first() } }
        assertEquals(ViewAction.ShowToast("Включите геолокацию на устройстве"), action)
        // With GPS off, the click must leave no alarm, a disabled AlarmInfo and the stored flag
        // still off.
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(AlarmInfo.AlarmState.Disabled, AlarmInfo.alarmState.value)
        assertEquals(false, runBlocking { store().data.first() }.isLocationSendingOn)
    }

    @Test
    fun outsideTheSendingWindowTheReceiverRearmsButSendsNothingAndTheNextTimeFallsInTheWindow() {
        val now = LocalTime.now()
        val hour = 60 * 60_000L
        // A window that starts two hours from now.
        val start = now.plusHours(2).withSecond(0).withNano(0)
        val end = now.plusHours(3).withSecond(0).withNano(0)
        // Formats without zero padding, so 9:05 becomes "9:5", and that is the form the use case
        // receives.
        val fmt = { t: LocalTime -> "%d:%d".format(t.hour, t.minute) }
        koin.get<SetAlarmWithRangeUseCase>().invoke(hour, fmt(start), fmt(end))
        // The first send is expected when the window opens, about two hours ahead, formatted by
        // the same helper.
        val expected = unixToFormattedString(System.currentTimeMillis() + 2 * hour)
        assertEquals(expected, (AlarmInfo.alarmState.value as AlarmInfo.AlarmState.Enabled).nextSendTime)

        // Removes the armed alarm, so the non-null peek below proves the receiver armed a new one.
        alarms.getNextScheduledAlarm()
        AlarmReceiver().onReceive(app, Intent("ACTION START"))
        assertTrue(alarms.peekNextScheduledAlarm() != null)
        // Outside the window the receiver starts no service.
        assertNull(shadowOf(app).nextStartedService)

        // A window around now lets the alarm start the sending service.
        koin.get<SetAlarmWithRangeUseCase>().invoke(hour, fmt(now.minusHours(1)), fmt(now.plusHours(1)))
        AlarmReceiver().onReceive(app, Intent("ACTION START"))
        // Inside the window the receiver starts ForegroundLocationService; nextStartedService
        // returns the started Intent, whose component names that class.
        assertEquals(ForegroundLocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
