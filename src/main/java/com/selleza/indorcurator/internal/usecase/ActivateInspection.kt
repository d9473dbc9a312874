/*
 * Loads an inspection by its local id, applies its activate transition and passes the started copy
 * to setInspectionAsActive, returning that Boolean.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository

class ActivateInspection(
    private val repository: InspectionInternalRepository
) {
    suspend operator fun invoke(inspectionId: Int): Boolean {
        val inspection = repository.getInspectionById(inspectionId)
            ?: throw Exception("Проверка с id:$inspectionId не найдена.")
        val started = inspection.activate()
        return repository.setInspectionAsActive(started)
    }
}
