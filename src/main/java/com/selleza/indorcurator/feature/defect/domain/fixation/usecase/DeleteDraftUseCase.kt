/*
 * Deletes one defect draft by its id, handing the work entirely to the draft repository.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository

class DeleteDraftUseCase(
        private val repository: DefectDraftRepository,
) {
    suspend operator fun invoke(draftId: Int) {
        repository.deleteById(draftId)
    }
}
