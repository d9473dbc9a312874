/*
 * Builds the UI model of a defect type group's normative document from the group's document id and
 * the short and full names looked up for that id.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroup
import com.selleza.indorcurator.common.domain.document.NormativeDocumentRepository
import com.selleza.indorcurator.feature.defect.domain.common.model.NormativeDocumentInFixationUi

class GetNormativeDocumentFromDefectTypeGroupIdUseCase(
    private val normativeDocumentRepository: NormativeDocumentRepository
) {
    suspend operator fun invoke(defectTypeGroup: DefectTypeGroup): NormativeDocumentInFixationUi {
        val normativeDocumentId = defectTypeGroup.normativeDocumentId
        // Missing names become empty strings, so the UI model never holds null names.
        val shortName = normativeDocumentRepository.getShortNameById(normativeDocumentId).orEmpty()
        val fullName = normativeDocumentRepository.getFullNameById(normativeDocumentId).orEmpty()
        return NormativeDocumentInFixationUi(normativeDocumentId, shortName, fullName)
    }
}
