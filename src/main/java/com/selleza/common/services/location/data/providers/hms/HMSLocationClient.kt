/*
 * Adapts the Huawei fused location client to the shared LocationProvider contract as a Flow of
 * high-accuracy fixes. Each collection builds a request with the given interval and registers a
 * callback on the main looper. That callback pushes the newest location of each result into the
 * flow, and closing the flow unregisters the same callback.
 */
package com.selleza.common.services.location.data.providers.hms

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import android.util.Log
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.selleza.common.services.location.data.providers.LocationProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class HMSLocationClient(
    private val fusedLocationProviderClient: FusedLocationProviderClient,
) : LocationProvider {

    init {
        Log.i("HuaweiClient", "initialized")
    }
    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(interval: Long): Flow<Location> = callbackFlow<Location> {
        val request = LocationRequest()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(interval)
        val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                super.onLocationResult(result)
                val receivedLocation =
                    result.locations.lastOrNull() ?: return
                Log.i("receivedLocation", "Huawei - onLocationResult: ${receivedLocation.accuracy}")
                // send suspends, so it runs in a child coroutine of the flow's scope instead of
                // blocking the callback on the main thread.
                launch { send(receivedLocation) }
            }
        }
        fusedLocationProviderClient.requestLocationUpdates(
            request,
            locationCallback,
            Looper.getMainLooper(),
        )

        awaitClose {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        }
    }
}
