// Stand-in for Huawei Mobile Services' availability check (the HMS SDK is not served here): a
// device service that this host does not have, so it always reports the services as missing and
// GetBestProvider falls back to Google's fused provider or plain GPS.
package com.huawei.hms.api

import android.content.Context

class HuaweiApiAvailability private constructor() {

    /** Never 0 (success): 1 means the services are missing. */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = SERVICE_MISSING

    companion object {
        const val SERVICE_MISSING = 1
        private val instance = HuaweiApiAvailability()
        fun getInstance(): HuaweiApiAvailability = instance
    }
}
