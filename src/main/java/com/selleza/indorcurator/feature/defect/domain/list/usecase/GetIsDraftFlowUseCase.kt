/*
 * Exposes the repository's show-draft flag as a flow with consecutive duplicates dropped, so true,
 * true, false reaches collectors as true, false.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class GetIsDraftFlowUseCase(
    private val filterRepository: FilterRepository
) {
    operator fun invoke(): Flow<Boolean> =
        filterRepository.showDraftFlow()
            .distinctUntilChanged()
}
