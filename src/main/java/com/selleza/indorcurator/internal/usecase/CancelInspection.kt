/*
 * Loads an inspection, calls deleteInspectionById with its serverId only when that id is non-null,
 * then stores the cancelled copy through update.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository

class CancelInspection(
    private val repository: InspectionInternalRepository
) {
    suspend operator fun invoke(inspectionId: Int) {
        val inspection = repository.getInspectionById(inspectionId)
            ?: throw Exception("Проверка с id:$inspectionId не найдена")
        // This shadows the parameter, so from here the name holds serverId, not the local id used
        // for the lookup.
        val inspectionId = inspection.serverId
        if (inspectionId != null) {
            repository.deleteInspectionById(inspectionId)
        }
        val cancelledInspection = inspection.cancel()
        repository.update(cancelledInspection)
    }
}
