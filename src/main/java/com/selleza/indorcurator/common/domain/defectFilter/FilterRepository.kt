/*
 * Declares a contract that exposes the current defect filter, sorting and draft visibility as
 * flows, with suspending calls that change sorting and draft visibility.
 */
package com.selleza.indorcurator.common.domain.defectFilter

import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.feature.defect.domain.filter.model.Sorting
import kotlinx.coroutines.flow.Flow

interface FilterRepository {

    fun getCurrentFilterFlow(): Flow<DefectFilter>

    fun getSortWithDirectionFlow(): Flow<Sorting>

    fun getCurrentSortFlow(): Flow<DefectListFilter.SortBy>

    fun showDraftFlow(): Flow<Boolean>

    suspend fun invertShowDraft()

    /**
     * invertDirection defaults to false, so callers that pass only newSort leave it off.
     */
    suspend fun changeSorting(newSort: DefectListFilter.SortBy, invertDirection: Boolean = false)

}
