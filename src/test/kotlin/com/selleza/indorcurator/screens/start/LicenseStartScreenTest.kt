package com.selleza.indorcurator.screens.start

import android.content.Context
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.selleza.indoractivation.TestLicenceServer
import com.selleza.indoractivation.api.LicenseManager
import com.selleza.indoractivation.api.LicenseStatus
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.di.AuthPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.DirectivePreferencesDataStoreDefinition
import com.selleza.indorcurator.di.InspectionPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.RolePermissionsPreferencesDataStoreDefinition
import com.selleza.indorcurator.di.getFeatureAuthModuleDependencies
import com.selleza.indorcurator.di.getFeatureLicenseModuleDependencies
import com.selleza.indorcurator.license.screens.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Config

/**
 * Renders LicenseStartScreen against the licence and auth Koin modules, types an unknown serial
 * number and presses activate, then waits for the invalid-serial error text. It then checks that
 * the activation callback never ran. Once the LicenseManager's first check has finished, it also
 * checks that the status is NOT_ACTIVATED. Each test starts Koin with the two feature modules plus
 * appPart and stops Koin afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
// As in the other tests that use OkHttp: a Conscrypt provider would fix OkHttp's platform for the whole run
@ConscryptMode(ConscryptMode.Mode.OFF)
class LicenseStartScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    // What AppModule.kt provides to the licence and auth modules
    private val appPart = module {
        // The licence manager takes the app's English name from the licence screens' resources.
        single { LicenseManager(androidContext(), androidContext().getString(R.string.english_app_name)) }
        single { RoomDb.databaseBuilder(androidContext()) }
        single { WorkManager.getInstance(androidContext()) }
        // Each data store definition is called with the Koin scope and the definition parameters,
        // and is looked up by the name given here.
        single(named("DATASTORE_ROLE_PERMISSIONS_PROTOBUF")) { RolePermissionsPreferencesDataStoreDefinition(this, it) }
        single(named("DATASTORE_AUTH_PROTOBUF")) { AuthPreferencesDataStoreDefinition(this, it) }
        single(named("DATASTORE_INSPECTION_PROTOBUF")) { InspectionPreferencesDataStoreDefinition(this, it) }
        single(named("DATASTORE_DIRECTIVE_PROTOBUF")) { DirectivePreferencesDataStoreDefinition(this, it) }
    }

    @Before
    fun start() {
        // Reading url initialises TestLicenceServer before Koin and the LicenseManager are
        // created.
        TestLicenceServer.url
        // WorkManager can be initialised only once per process, so this guard lets every test get
        // past this line.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        startKoin {
            androidContext(context)
            modules(getFeatureLicenseModuleDependencies(), getFeatureAuthModuleDependencies(), appPart)
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun unknownSerialIsRefusedAndTheLicenceStaysNotActivated() {
        var activated = false
        compose.setContent { IndorCuratorTheme { LicenseStartScreen(onLicenseActivated = { activated = true }) } }

        // The serial is typed in lower case. The next line checks that the field shows it in upper
        // case.
        compose.onNode(hasSetTextAction()).performTextInput("abc-1234-5678-9abc-def0-1234-5678-9abc")
        compose.onNode(hasSetTextAction()).assertTextContains("ABC-1234-5678-9ABC-DEF0-1234-5678-9ABC")

        // The button is found by its label in upper case, the form the test expects it to be shown
        // in.
        compose.onNodeWithText(context.getString(R.string.license_start_activate_btn).uppercase()).performClick()
        val message = context.getString(R.string.err_msg_activation_failed_invalid_serial_number)
        // Waits up to 10 s for the refusal message.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(message).fetchSemanticsNodes().isNotEmpty() }

        assertFalse(activated)
        val licenseManager = getKoin().get<LicenseManager>()
        runBlocking {
            // Waits until the first licence check reports finished, so the status read next does
            // not come from before the check.
            licenseManager.isInitCheckFinished.first { it }
            assertEquals(LicenseStatus.NOT_ACTIVATED, licenseManager.licenseAccessState.first())
        }
    }
}
