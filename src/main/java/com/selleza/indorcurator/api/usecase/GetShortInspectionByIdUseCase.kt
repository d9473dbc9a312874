/*
 * Exposes the repository's by-id inspection lookup as a suspending callable object.
 */
package com.selleza.indorcurator.api.usecase

import com.selleza.indorcurator.api.InspectionApiRepository
import com.selleza.indorcurator.api.model.ShortInspection

class GetShortInspectionByIdUseCase(
    private val inspectionRepository: InspectionApiRepository,
) {
    suspend operator fun invoke(inspectionId: Int): ShortInspection? {
        // Passes the id straight through and returns a null result as is.
        return inspectionRepository.getShortInspection(inspectionId)
    }
}
