// Stand-in for the HMS location client and its request/callback types (the HMS SDK is not served
// here), with only the members HMSLocationClient calls. There is no Huawei location service on this
// host: requests are accepted and never answered.
package com.huawei.hms.location

import android.location.Location
import android.os.Looper

class FusedLocationProviderClient {
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) {}
    fun removeLocationUpdates(callback: LocationCallback) {}
}

class LocationRequest {
    fun setPriority(priority: Int): LocationRequest = this
    fun setInterval(interval: Long): LocationRequest = this

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
    }
}

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}

class LocationResult(val locations: List<Location>)
