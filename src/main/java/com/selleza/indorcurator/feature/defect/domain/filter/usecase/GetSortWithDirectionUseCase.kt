/*
 * Exposes the repository's sort field and direction as a Flow of Sorting, adding no logic, so
 * collectors receive whatever the repository emits.
 */
package com.selleza.indorcurator.feature.defect.domain.filter.usecase

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.filter.model.Sorting
import kotlinx.coroutines.flow.Flow

class GetSortWithDirectionUseCase(
    private val repository: FilterRepository
) {
    operator fun invoke(): Flow<Sorting> = repository.getSortWithDirectionFlow()
}
