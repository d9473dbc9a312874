/*
 * Loads an inspection by id, applies its deactivate transition and passes the new state to
 * deactivateInspection, returning that Boolean.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository

class DeactivateInspection(
    private val repository: InspectionInternalRepository
) {
    suspend operator fun invoke(inspectionId: Int): Boolean {
        val inspection = repository.getInspectionById(inspectionId)
            ?: throw Exception("Проверка с id:$inspectionId не найдена")
        val deactivated = inspection.deactivate()
        return  repository.deactivateInspection(deactivated)
    }
}
