/*
 * Persists the defect list's filter, sort and draft-visibility settings in one DataStore record
 * and exposes them as flows. Readers map each emitted record into domain values such as
 * DefectFilter and Sorting. Writers go through updateData, copying the stored record with
 * toBuilder and changing only their own fields, so the other settings stay as they were.
 */
package com.selleza.indorcurator.data.repositories

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.domain.defectFilter.DefectFilter
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.filter.model.Sorting
import com.selleza.indorcurator.model.enums.DefectPresence
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class FilterRepositoryImpl(
    private val store: DataStore<DefectListFilter.Preferences>
) : FilterRepository {

    /**
     * The new sort key is always stored, and the direction flips only when invertDirection is
     * true: ASCENDING becomes DESCENDING and the reverse, while any other stored value is kept.
     */
    override suspend fun changeSorting(newSort: DefectListFilter.SortBy, invertDirection: Boolean) {
        store.updateData {
            it.toBuilder().apply {
                sortBy = newSort
                if (invertDirection) {
                    sortingDirection = when (it.sortingDirection) {
                        DefectListFilter.SortingDirection.DESCENDING -> DefectListFilter.SortingDirection.ASCENDING
                        DefectListFilter.SortingDirection.ASCENDING -> DefectListFilter.SortingDirection.DESCENDING
                        else -> it.sortingDirection
                    }
                }
            }.build()
        }
    }

    // Blank queries and zero timestamps or kilometres mean "not set"
    override fun getCurrentFilterFlow(): Flow<DefectFilter> = store.data.map {
        // Arguments are positional, so their order must follow the DefectFilter constructor; the >
        // 0 checks also turn negative values into null, so a kmFrom of 0 or -5 gives null.
        DefectFilter(
            it.defectTypeId,
            it.directiveId,
            it.constructionElementGroupReportList,
            it.controlledSectionId,
            it.controlledObjectId,
            if (it.query.isNotBlank()) it.query else null,
            DefectPresence.fromId(it.defectStatusId),
            if (it.detectionDateFromTs > 0) Date(it.detectionDateFromTs) else null,
            if (it.detectionDateToTs > 0)  Date(it.detectionDateToTs) else null,
            if (it.liquidationDateFromTs > 0) Date(it.liquidationDateFromTs) else null,
            if (it.liquidationDateToTs > 0) Date(it.liquidationDateToTs) else null,
            if (it.kmFrom > 0) it.kmFrom else null,
            if (it.kmTo > 0) it.kmTo else null
        )
    }

    override fun getCurrentSortFlow(): Flow<DefectListFilter.SortBy> = store.data.map { it.sortBy }

    override fun getSortWithDirectionFlow(): Flow<Sorting> = store.data.map {
        Sorting(
            it.sortBy,
            it.sortingDirection
        )
    }

    override fun showDraftFlow(): Flow<Boolean> = store.data.map { it.showDraft }

    /**
     * The flip reads showDraft from the record passed into updateData rather than from a cached
     * value, so a stored true becomes false relative to the latest saved state.
     */
    override suspend fun invertShowDraft() {
        store.updateData {
            it.toBuilder().apply {
                showDraft = !it.showDraft
            }.build()
        }
    }

}
