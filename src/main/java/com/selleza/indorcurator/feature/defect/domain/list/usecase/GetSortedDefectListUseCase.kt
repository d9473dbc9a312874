/*
 * Builds the defect list for display and rebuilds it each time the stored sort setting changes.
 * Every emission from the filter repository's sort flow reads all defects again, sorts them by the
 * chosen key, reverses the result for descending order, and maps each defect to a UI item with
 * formatted location, elimination status and update date.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase

import com.selleza.indorcurator.DefectListFilter.SortBy
import com.selleza.indorcurator.DefectListFilter.SortingDirection
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.getEliminationStatus
import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectUiItem
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.defects.utils.getOffsetAsStringForCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Locale

class GetSortedDefectListUseCase(
    private val repository: DefectRepository,
    private val filterRepository: FilterRepository,
) {
    /**
     * The returned flow re-reads the repository on each sort emission, so the list reflects the
     * data at that moment, not at the time of the call.
     */
    suspend operator fun invoke(): Flow<List<ListDefectUiItem>> =
        filterRepository.getSortWithDirectionFlow().map { sorting ->
            val sortBy = sorting.sortBy
            val list = repository.selectAllForFilter()
            // A new formatter is created on each emission, so a single SimpleDateFormat instance
            // is never shared between emissions.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            when (sortBy) {
                // sortedBy is stable, so defects with equal codes keep their repository order.
                SortBy.CODE -> list.sortedBy { it.typeCode }
                // Date sort puts the oldest first, so a DESCENDING direction reverses it
                // to newest first.
                SortBy.DETECTION_DATE -> list.sortedBy { it.detectionDate }
                // Orders by kilometre first and then by metre, so km 12 m 900 comes before km 13 m
                // 5.
                SortBy.KMPLUS -> list.sortedWith(
                    compareBy<FilterableDefect> { it.lastHistory.pointBegin.locationKm }
                        .thenBy { it.lastHistory.pointBegin.locationMeter }
                )
                // Any other sort option keeps the repository order
                else -> list
            }
                .let {
                    // The reversal also applies to the unsorted branch, so DESCENDING with any
                    // other key reverses the repository order.
                    if (sorting.sortingDirection == SortingDirection.DESCENDING) it.reversed() else it
                }
                .map { filterAble ->
                    with(filterAble) {
                        // The elimination status uses the current time at emission and is not
                        // recomputed until the next emission. The end location is null when the
                        // end point is absent or its offset is exactly 0.0.
                        ListDefectUiItem(
                            id,
                            directiveId,
                            drivingDirection,
                            typeName,
                            typeCode,
                            normativeDocumentName,
                            season,
                            "${controlledObjectName} → ${drivingDirection.shortNameRu}",
                            lastHistory.defectPresence,
                            getEliminationStatus(
                                ZonedDateTime.now(),
                                lastHistory.defectPresence,
                                lastHistory.liquidationDate,
                            ),
                            "${lastHistory.pointBegin.getKmPlusAsString()}${lastHistory.pointBegin.getOffsetAsStringForCard()}",
                            lastHistory.pointEnd
                                ?.takeIf { it.locationOffset != 0.0 }?.let { "${it.getKmPlusAsString()}${it.getOffsetAsStringForCard()}" },
                            positionOnDriveway,
                            detectionDate,
                            dateFormat.format(lastHistory.updateDate) ?: "?"
                        )
                    }
                }
        }
}
