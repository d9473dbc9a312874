package com.selleza.common.services.location.domain.useCase

import android.location.Location
import com.selleza.common.services.location.domain.repository.LocationRepository
import kotlinx.coroutines.flow.Flow

class GetLocationUseCase(
    private val repository: LocationRepository
) {
    /**
     * Live fixes every second. With trackingForced (the map's tracking) the position last stored for
     * the map comes first, so the map has a place before the first fix.
     */
    operator fun invoke(trackingForced: Boolean = false): Flow<Location> =
        repository.getLocationFlow(interval = 1000L, useCached = trackingForced)
}
