/*
 * Passes a sort-order change straight to FilterRepository, the same repository
 * GetCurrentFilterFlowUseCase reads the filter from.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase

import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository

class ChangeSortingUseCase(
    private val filterRepository: FilterRepository
) {
    /**
     * Suspends until the repository call returns; callers that omit invertDirection pass false.
     */
    suspend operator fun invoke(
        newFilter: DefectListFilter.SortBy,
        invertDirection: Boolean = false
    ) {
        filterRepository.changeSorting(newFilter, invertDirection)
    }
}
