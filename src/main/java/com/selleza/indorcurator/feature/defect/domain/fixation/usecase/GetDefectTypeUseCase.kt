/*
 * Fetches a defect type by id and returns the repository's getById result unchanged, with its type
 * inferred from it.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository

class GetDefectTypeUseCase(private val defectTypeRepository: DefectTypeRepository) {
    suspend operator fun invoke(typeId: Int) = defectTypeRepository.getById(typeId)
}
