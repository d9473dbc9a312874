/*
 * Suspends to fetch a defect draft by id and returns the repository's result as it is.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository

class GetDraftById(private val repository: DefectDraftRepository) {
    suspend operator fun invoke(id: Int) = repository.getById(id)
}
