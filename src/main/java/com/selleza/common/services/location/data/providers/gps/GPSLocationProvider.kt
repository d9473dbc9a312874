/*
 * Turns the platform LocationManager's GPS updates into a Flow of Location fixes. Each collection
 * of getCurrentLocation registers a new listener whose only job is to pass every fix into the
 * flow's channel, and ending collection unregisters that listener.
 */
package com.selleza.common.services.location.data.providers.gps

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.selleza.common.services.location.data.providers.LocationProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class GPSLocationProvider(
    private val locationManager: LocationManager,
) : LocationProvider {

    override fun getCurrentLocation(interval: Long): Flow<Location> = callbackFlow {
        val locationListener = LocationListenerClass { location ->
            launch { send(location) }
        }
        // Interval is the minimum time between updates in milliseconds, and a minimum distance of
        // 0f means movement never holds an update back.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            interval,
            0f,
            locationListener
        )


        // Suspends until the collector cancels, and callbackFlow requires this call, so the
        // listener is always removed when the flow ends.
        awaitClose {
            locationManager.removeUpdates(locationListener)
        }
    }
    class LocationListenerClass (val onLocationChangedMethod: (Location) -> Unit): LocationListener {
        override fun onLocationChanged(p0: Location) {
            onLocationChangedMethod(p0)
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }
}
