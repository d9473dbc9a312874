/*
 * Wraps the fused location client in a callback-based Flow. Collecting it registers for
 * high-accuracy updates at the given interval, and each callback batch emits its newest fix.
 * Cancelling collection unregisters the callback.
 */
package com.selleza.common.services.location.data.providers.fused

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.selleza.common.services.location.data.providers.LocationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class FusedLocationProvider(
    private val fusedLocationProviderClient: FusedLocationProviderClient,
) : LocationProvider {
    /**
     * No permission check is made here, so location permission must be granted before the flow is
     * collected.
     */
    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(
        interval: Long
    ): Flow<Location> {
        return callbackFlow {
            // The builder and setIntervalMillis receive the same value, so the interval argument
            // alone sets the requested update rate in milliseconds.
            val request = LocationRequest.Builder(interval)
                .setWaitForAccurateLocation(true)
                .setIntervalMillis(interval)
                .setMinUpdateIntervalMillis(-1)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build()

            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                    // Only the last location of a batch is sent, and an empty batch emits nothing.
                    result.locations.lastOrNull()?.let {
                        // send suspends and the callback does not, so each send runs in a
                        // coroutine launched in the flow's producer scope.
                        launch { send(it) }
                    }
                }
            }

            // Callbacks are delivered on the main looper, so onLocationResult runs on the main
            // thread.
            fusedLocationProviderClient.requestLocationUpdates(
                request, locationCallback, Looper.getMainLooper()
            )

            // Suspends until the collector cancels or the channel closes, then removes the
            // callback so that updates stop.
            awaitClose {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            }
        }
    }
}
