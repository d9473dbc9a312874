/*
 * Wraps the repository's active-inspection Flow so that callers can invoke the use case like a
 * function.
 */
package com.selleza.indorcurator.api.usecase

import com.selleza.indorcurator.api.InspectionApiRepository
import com.selleza.indorcurator.api.model.ShortInspection
import kotlinx.coroutines.flow.Flow

class GetActiveShortInspectionUseCase(
    private val inspectionRepository: InspectionApiRepository,
) {
    /**
     * Returns the repository's Flow as is, so null emissions reach the collector unchanged.
     */
    operator fun invoke(): Flow<ShortInspection?> {
        return inspectionRepository.getActiveShortInspectionFlow()
    }
}
