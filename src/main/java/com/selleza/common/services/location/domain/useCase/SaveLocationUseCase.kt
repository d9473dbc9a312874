/*
 * Saves one location record by calling LocationRepository.saveLocation and returning its
 * SaveLocationResult unchanged; being suspend, it must be called from a coroutine.
 */
package com.selleza.common.services.location.domain.useCase

import com.selleza.common.services.location.domain.dto.LocationDto
import com.selleza.common.services.location.domain.dto.SaveLocationResult
import com.selleza.common.services.location.domain.repository.LocationRepository

class SaveLocationUseCase(
    private val repository: LocationRepository
) {
    suspend operator fun invoke(locationDto: LocationDto): SaveLocationResult {
        return repository.saveLocation(locationDto)
    }
}
