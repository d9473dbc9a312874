/*
 * Builds the on-screen defect list as a flow that recomputes whenever the current filter or the
 * sort setting changes. On each emission it loads all defects from the defect repository and
 * narrows them through seven filter passes in turn. It then sorts them by the chosen key, reverses
 * the result for DESCENDING, and maps each defect to a ListDefectUiItem with formatted location
 * strings and an elimination status. Filter and sort values come only from FilterRepository flows,
 * and no state is kept between emissions.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase

import android.util.Log
import com.selleza.indorcurator.DefectListFilter
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.getEliminationStatus
import com.selleza.indorcurator.feature.defect.domain.list.model.FilterableDefect
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByConstructionElementGroupReport
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByControlledSection
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByDetectionDate
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByDirective
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByPresenceStatus
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByQuery
import com.selleza.indorcurator.feature.defect.domain.list.usecase.filtering.filterDefectsByType
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectUiItem
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.defects.utils.getOffsetAsStringForCard
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetFilteredAndSortedDefectListUseCase(
    private val repository: DefectRepository,
    private val filterRepository: FilterRepository,
) {

    /**
     * combine emits nothing until both flows have produced a value, then runs the block again on
     * every later emission of either. Because the repository is queried inside the block, each run
     * starts from a fresh list of defects.
     */
    suspend operator fun invoke(): Flow<List<ListDefectUiItem>> =
        combine(
            filterRepository.getCurrentFilterFlow(),
            filterRepository.getSortWithDirectionFlow()
        ) { filter, sorting ->
            var filterableDefects = repository.selectAllForFilter()
            // Each pass narrows the output of the previous one, so a defect stays in the list only
            // if it passes all seven filters.
            filterableDefects = filterableDefects.filterDefectsByConstructionElementGroupReport(filter.constructionElementGroupReportId)
            filterableDefects = filterableDefects.filterDefectsByControlledSection(filter.controlledSectionId)
            filterableDefects = filterableDefects.filterDefectsByDetectionDate(filter.detectionDateFrom, filter.detectionDateTo)
            filterableDefects = filterableDefects.filterDefectsByDirective(filter.directiveId)
            filterableDefects = filterableDefects.filterDefectsByPresenceStatus(filter.presenceStatus)
            filterableDefects = filterableDefects.filterDefectsByQuery(filter.query)
            filterableDefects = filterableDefects.filterDefectsByType(filter.defectTypeId)
            // A new instance is made on each emission, so no SimpleDateFormat, which is not
            // thread-safe, is shared between concurrent collectors.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

            val sortBy = sorting.sortBy
            val sorted = when (sortBy) {
                // This gives oldest first, so DESCENDING reverses it to newest first. For
                // dates 1, 3, 2 this gives 1, 2, 3, and with DESCENDING 3, 2, 1.
                DefectListFilter.SortBy.DETECTION_DATE -> filterableDefects.sortedBy { it.detectionDate }
                DefectListFilter.SortBy.CODE -> filterableDefects.sortedBy { it.typeCode }
                // Orders by kilometre first and by metre within the same kilometre, so 12+300,
                // 12+50, 11+900 become 11+900, 12+50, 12+300.
                DefectListFilter.SortBy.KMPLUS -> filterableDefects.sortedWith(
                    compareBy<FilterableDefect> { it.lastHistory.pointBegin.locationKm }
                        .thenBy { it.lastHistory.pointBegin.locationMeter }
                )
                else -> filterableDefects
            }
            // Reversal applies to every sort key, including the unsorted branch. With DESCENDING
            // and a key not handled above, the list comes back in reverse repository order.
            val result = if (sorting.sortingDirection == DefectListFilter.SortingDirection.DESCENDING) sorted.reversed() else sorted
            val mapped = result.map { defect ->
                val pointBegin = defect.lastHistory.pointBegin
                val pointEnd = defect.lastHistory.pointEnd
                val kmPlusAndOffsetBegin =
                    pointBegin.getKmPlusAsString() + pointBegin.getOffsetAsStringForCard()
                Log.d("kmPlusAndOffsetBegin", "invoke:$kmPlusAndOffsetBegin ")
                // The end location is shown only when an end point exists and its offset is not
                // exactly 0.0. An end point with offset 0.0 gives null even if its kilometre
                // differs from the begin point.
                val kmPlusAndOffsetEnd =
                    if (pointEnd == null || pointEnd.locationOffset == 0.0) null
                    else {
                        pointEnd.getKmPlusAsString() + pointEnd.getOffsetAsStringForCard()
                    }
                Log.d("kmPlusAndOffsetEnd", "invoke:$kmPlusAndOffsetEnd ")
                // eliminationStatus is computed against the clock at mapping time, so it is
                // refreshed only when filter or sort changes trigger a new emission.
                // eliminationDate is formatted from lastHistory.updateDate, not from
                // liquidationDate.
                ListDefectUiItem(
                    id = defect.id,
                    directiveId = defect.directiveId,
                    drivingDirection = defect.drivingDirection,
                    typeShortName = defect.typeName,
                    typeCode = defect.typeCode,
                    normativeDocumentShortName = defect.normativeDocumentName,
                    season = defect.season,
                    positionAsString = defect.controlledObjectName + " → " + defect.drivingDirection.shortNameRu,
                    defectStatus = defect.lastHistory.defectPresence,
                    eliminationStatus = getEliminationStatus(
                        ZonedDateTime.now(),
                        defect.lastHistory.defectPresence,
                        defect.lastHistory.liquidationDate
                    ),
                    kmPlusAndOffsetBegin = kmPlusAndOffsetBegin,
                    kmPlusAndOffsetEnd = kmPlusAndOffsetEnd,
                    positionOnDriveway = defect.positionOnDriveway,
                    detectionDate = defect.detectionDate,
                    eliminationDate = dateFormat.format(defect.lastHistory.updateDate) ?: "?"
                ).also {
                    Log.d("ListDefectUiItem", "invoke:$it ")
                }
            }
            mapped
        }
}
