/*
 * Thin suspending wrapper that resolves a defect type group from its id through the repository.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroup
import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroupRepository

class GetDefectTypeGroupByIdUseCase(
    private val defectTypeGroupRepository: DefectTypeGroupRepository
) {
    /**
     * The return type is non-null, so what happens for an unknown id depends on the repository's
     * getById.
     */
    suspend operator fun invoke(
        defectTypeGroupId: Int
    ): DefectTypeGroup = defectTypeGroupRepository.getById(defectTypeGroupId)
}
