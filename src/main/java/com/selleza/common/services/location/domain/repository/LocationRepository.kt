package com.selleza.common.services.location.domain.repository

import android.location.Location
import com.selleza.common.services.location.domain.dto.LocationDto
import com.selleza.common.services.location.domain.dto.SaveLocationResult
import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    fun getLocationFlow(interval: Long, useCached: Boolean): Flow<Location>
    suspend fun saveLocation(locationDto: LocationDto): SaveLocationResult
}
