/*
 * Exposes one inspection as a Flow of Result: each emission of the repository's full-inspection
 * flow for the id becomes Success when an inspection is present, or Error with an exception naming
 * the id when the repository emits null.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.internal.model.FullInspection
import com.selleza.indorcurator.model.enums.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetFullInspectionByIdFlow(
    private val inspectionRepository: InspectionInternalRepository
) {
    operator fun invoke(inspectionId: Int): Flow<Result<FullInspection>> {
        return inspectionRepository.getFullInspectionInfoByIdFlow(inspectionId)
            .map { inspection ->
                inspection?.let {
                    Result.Success(it)
                } ?: Result.Error(Exception("Проверка с id $inspectionId не найдена"))
            }
    }
}
