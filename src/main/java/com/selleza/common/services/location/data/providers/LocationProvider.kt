/*
 * Common contract for location sources that expose periodic updates as a Flow.
 */
package com.selleza.common.services.location.data.providers

import android.location.Location
import kotlinx.coroutines.flow.Flow

interface LocationProvider {
    fun getCurrentLocation(interval: Long): Flow<Location>
}
