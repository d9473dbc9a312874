/*
 * Launches MainActivity under App on a fixed screen size. It then waits up to ten seconds for a
 * node showing the uppercased activate-button text, which must appear when no licence is stored.
 */
package com.selleza.indorcurator

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.selleza.indoractivation.TestLicenceServer
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w411dp-h891dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStartTest {

    init {
        // The app reads the licence server's address when it starts
        TestLicenceServer.url
    }

    /**
     * The rule launches MainActivity for the test only after the init block has run.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = stopKoin()

    @Test
    fun withoutALicenceTheAppStartsOnTheLicenceScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Nodes are matched on the uppercased form of the string resource.
        val activate = context.getString(R.string.license_start_activate_btn).uppercase()
        // waitUntil throws if no node matches within 10 000 ms, and that failure is the test's
        // only assertion.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(activate).fetchSemanticsNodes().isNotEmpty() }
    }
}
