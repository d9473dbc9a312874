/*
 * Toggles the show-draft setting by delegating to the repository's invertShowDraft, taking no
 * arguments and returning nothing.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository

class InvertShowDraftUseCase(
    private val repository: FilterRepository
) {
    suspend operator fun invoke() {
        repository.invertShowDraft()
    }
}
