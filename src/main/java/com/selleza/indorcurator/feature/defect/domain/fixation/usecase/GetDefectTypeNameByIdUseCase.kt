/*
 * Looks up a defect type's display name by id, passing a null result from the repository straight
 * through to callers.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository

class GetDefectTypeNameByIdUseCase(
    private val repository: DefectTypeRepository
) {
    suspend operator fun invoke(typeId: Int): String? =
        repository.getDefectTypeNameById(typeId)
}
