/*
 * Suspends to load a defect by id from the defect repository and returns the non-null Defect it
 * yields.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.defect.DefectRepository

class GetDefect(
    private val defectRepository: DefectRepository
) {
    suspend operator fun invoke(defectId: Int): Defect {
        return defectRepository.getById(defectId)
    }
}
