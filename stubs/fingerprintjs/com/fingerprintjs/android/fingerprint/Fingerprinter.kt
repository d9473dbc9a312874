// Stand-in for the fingerprintjs-android library (not served here): own code with only the members
// that DeviceIdManager calls. The device id is a hash of what the device reports about itself
// (ANDROID_ID and the Build fields), so it stays the same on one device across runs.
package com.fingerprintjs.android.fingerprint

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

class Fingerprinter internal constructor(private val context: Context) {

    enum class Version { V_5 }

    class DeviceIdResult(val deviceId: String)

    /**
     * Calls the listener at once with a 32-digit hex id.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(version: Version, listener: (DeviceIdResult) -> Unit) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val source = listOf(
            version.name, androidId, Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE,
            Build.MANUFACTURER, Build.MODEL, Build.PRODUCT
        ).joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
        listener(DeviceIdResult(digest.take(16).joinToString("") { "%02x".format(it) }))
    }
}

object FingerprinterFactory {
    fun create(context: Context): Fingerprinter = Fingerprinter(context.applicationContext)
}
