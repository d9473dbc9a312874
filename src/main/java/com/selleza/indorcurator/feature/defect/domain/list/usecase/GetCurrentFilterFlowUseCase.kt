/*
 * Returns the repository's current-filter flow unchanged, so collectors can observe changes made
 * through the same FilterRepository; invoking it does not suspend.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase

import com.selleza.indorcurator.common.domain.defectFilter.DefectFilter
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import kotlinx.coroutines.flow.Flow

class GetCurrentFilterFlowUseCase(
    private val filterRepository: FilterRepository
) {

    operator fun invoke(): Flow<DefectFilter> = filterRepository.getCurrentFilterFlow()
}
