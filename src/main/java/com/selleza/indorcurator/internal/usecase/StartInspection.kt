/*
 * Loads the inspection by id, has it produce a started copy at the given time, and saves that copy
 * through the same repository.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository
import java.time.ZonedDateTime

class StartInspection(
    private val repository: InspectionInternalRepository
) {
    suspend operator fun invoke(inspectionId: Int, startTime: ZonedDateTime) {
        // An unknown id throws before start or update runs, so nothing is written.
        val inspection = repository.getInspectionById(inspectionId)
            ?: throw Exception("Проверка с id:$inspectionId не найдена")
        val updatedInspection = inspection.start(startTime)
        repository.update(updatedInspection)
    }
}
