/*
 * Checks that a licence stored as ACTIVATED is dropped when LicenseManager's start-up check runs
 * against TestLicenceServer. The test writes the protobuf file directly, then constructs the
 * manager. It waits for isInitCheckFinished to turn true, then expects NOT_ACTIVATED, no licence
 * data, and an error from deactivation.
 */
package com.selleza.indoractivation

import android.content.Context
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.selleza.indoractivation.api.LicenseManager
import com.selleza.indoractivation.api.LicenseStatus
import com.selleza.indoractivation.api.LicenseSystemResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
// As in the other tests that use OkHttp: a Conscrypt provider would fix OkHttp's platform for the whole run
@ConscryptMode(ConscryptMode.Mode.OFF)
class LicenseManagerTest {

    @Before
    fun startServer() {
        // Reading url starts the server once and sets the base URL property before LicenseManager
        // makes its first request.
        TestLicenceServer.url
    }

    @Test
    fun storedLicenceThatTheServerDoesNotConfirmIsDroppedAtStartAndCannotBeDeactivated() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The file is written raw before the manager exists, so the manager's first read finds
        // this content. mkdirs creates the datastore directory in case it is absent.
        context.dataStoreFile("license_pref_encrypted.pb").apply { parentFile!!.mkdirs() }.outputStream().use {
            LicensePreferences.newBuilder()
                .setLicenseFile("SN=ABC-1234\nBundle=IndorCurator.INSPECTOR")
                .setLicenseSerialNumber("ABC-1234")
                .setLicenseStatus(LicensePreferences.LicenseStatus.ACTIVATED)
                .build().writeTo(it)
        }
        val manager = LicenseManager(context, "IndorCurator")
        // Suspends until the flow emits true, so the assertions below see the state that follows
        // the start-up check.
        manager.isInitCheckFinished.first { it }

        assertEquals(LicenseStatus.NOT_ACTIVATED, manager.licenseAccessState.first())
        assertEquals(null, manager.licenseData.first())
        // With no licence left, deactivation reports an error rather than succeeding.
        assertTrue(manager.deactivateLicense() is LicenseSystemResult.Error)
    }
}
