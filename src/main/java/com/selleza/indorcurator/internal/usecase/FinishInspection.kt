/*
 * Finishes an inspection at the given end time and reports failure through Result instead of
 * throwing.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.model.enums.Result
import java.time.ZonedDateTime

class FinishInspection(
    private val repository: InspectionInternalRepository
) {
    suspend operator fun invoke(inspectionId: Int, endTime: ZonedDateTime): Result<Unit> {
        val inspection = repository.getInspectionById(inspectionId)
            ?: return Result.Error(Exception("Проверка с id:$inspectionId не найдена"))

        return when (val result = inspection.finish(endTime)) {
            is Result.Error -> result
            is Result.Success -> {
                val updated = result.data
                // The finished copy goes to deactivateInspection first and then to update.
                repository.deactivateInspection(updated)
                repository.update(updated)
                Result.Success(Unit)
            }
        }
    }
}
