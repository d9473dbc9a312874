/*
 * Reports whether the GPS provider is enabled, and turns the disabled case into a failed Result
 * that holds a SecurityException with a message for the user.
 */
package com.selleza.common.services.location.domain.checker

import android.location.LocationManager
import kotlin.Result

class LocationChecker(
    private val locationManager: LocationManager
) {

    /**
     * Проверка доступности геолокации
     */
    fun checkLocationAvailability(): Result<Unit> {
        return if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER).not()) {
            Result.failure(
                SecurityException("Включите геолокацию на устройстве")
            )
        } else {
            Result.success(Unit)
        }
    }
}
