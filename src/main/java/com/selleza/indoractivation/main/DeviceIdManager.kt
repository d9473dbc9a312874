/*
 * Starts device fingerprinting when the manager is created; getDeviceId suspends until the
 * callback has stored an ID or time runs out, then hands the ID to
 * ProtectionSystemHelper.getHardwareId.
 */
package com.selleza.indoractivation.main

import android.content.Context
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import kotlinx.coroutines.delay

class DeviceIdManager(context: Context) {
    private val deviceIdPrinter = FingerprinterFactory.create(context)
    private var deviceId: String? = null

    init {
        deviceIdPrinter.getDeviceId(Fingerprinter.Version.V_5) { result ->
            deviceId = result.deviceId
        }
    }

    suspend fun getDeviceId(): String? {
        // Wait in fixed steps until the fingerprint arrives or the time limit is reached
        var startTime = 0L
        // Steps of 500 ms against a 5000 ms cap allow at most ten waits; an ID that is already set
        // skips waiting, and a null ID is still passed on.
        while (deviceId == null && startTime < MAX_INIT_DELAY) {
            delay(INIT_DELAY)
            startTime += INIT_DELAY
        }
        return ProtectionSystemHelper.getHardwareId(deviceId)
    }

    companion object {
        private const val INIT_DELAY = 500L
        private const val MAX_INIT_DELAY = 5000L
    }
}
