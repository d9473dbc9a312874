/*
 * Looks up an inspection by id and returns its construction element type ids, giving an empty list
 * when either the inspection or its id list is null.
 */
package com.selleza.indorcurator.feature.navigation.domain.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository

class GetConstructionElementTypeIdsByInspectionIdUseCase(
    private val inspectionRepository: InspectionInternalRepository
) {

    suspend operator fun invoke(inspectionId: Int): List<Int> {
        return inspectionRepository.getInspectionById(inspectionId)?.constructionElementTypeIds.orEmpty()
    }

}
