/*
 * Produces a reactive list of defect-draft UI items by combining the stored drafts with the saved
 * sort setting. Each emission from either source reruns the whole pipeline: sort, optionally
 * reverse, then resolve display text for every draft in parallel. Per draft, the inspection type
 * name and the controlled object name are looked up through the injected repositories.
 */
package com.selleza.indorcurator.feature.defect.domain.list.usecase

import com.selleza.indorcurator.DefectListFilter.SortBy
import com.selleza.indorcurator.DefectListFilter.SortingDirection
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraft
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.common.domain.inspectionType.InspectionTypeRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.ui.list.ListDefectDraftUiItem
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.ui.defects.utils.getKmPlusAsString
import com.selleza.indorcurator.ui.defects.utils.getOffsetAsStringForCard
import com.selleza.indorcurator.utils.convertToReadable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine

class GetSortedDefectDraftsListUseCase(
    private val repository: DefectDraftRepository,
    private val filterRepository: FilterRepository,
    val controlledObjectRepository: ControlledObjectRepository,
    val controlledSectionRepository: ControlledSectionRepositoryImpl,
    val inspectionRepository: InspectionInternalRepository,
    val inspectionTypeRepository: InspectionTypeRepository
) {
    /**
     * The result is a Flow. Combine emits only after both sources have emitted once, and again on
     * every later emission of either one.
     */
    suspend operator fun invoke() = combine(
        repository.selectAllFlow(),
        filterRepository.getSortWithDirectionFlow()
    ) { defectDrafts, sorting ->
        val defectDraftsSorted = when (sorting.sortBy) {
            // CODE shares the unsorted branch, so drafts keep the order in which the repository
            // emitted them.
            SortBy.NO_SORT, SortBy.UNRECOGNIZED, SortBy.CODE -> defectDrafts
            // Kilometre is compared first, then metre. For example, 12 km 900 m comes before 13 km
            // 5 m.
            SortBy.KMPLUS -> defectDrafts.sortedWith(
                compareBy<DefectDraft> { draft ->
                    draft.pointBegin.locationKm
                }.thenBy { it.pointBegin.locationMeter }
            )
            SortBy.DETECTION_DATE -> defectDrafts.sortedBy { it.detectionDate }
        }

        // Descending is produced by reversing the ascending result. This also reverses repository
        // order for NO_SORT, and reverses drafts that tie on the sort key.
        val defectDraftsSortedWithDirection = if (sorting.sortingDirection == SortingDirection.DESCENDING) defectDraftsSorted.reversed()
        else defectDraftsSorted

        // One async job runs per draft. awaitAll returns results in the sorted order, whichever
        // lookup finishes first, and a failure in any job fails the whole list.
        withContext(Dispatchers.Default) {
            defectDraftsSortedWithDirection.map { defectDraft ->
                async {
                    // This is null when the draft has no inspection id or when the inspection is
                    // not found.
                    val inspectionName = defectDraft.inspectionId?.let { id ->
                        inspectionRepository.getInspectionById(id)?.let { inspection ->
                            inspectionTypeRepository.getInspectionTypeNameById(inspection.inspectionTypeId)
                        }
                    }

                    val locationBeginKmPlusOffset =
                        defectDraft.pointBegin.getKmPlusAsString() +
                                defectDraft.pointBegin.getOffsetAsStringForCard()

                    // This is null if the section id, the section or the object name is missing. A
                    // missing driving direction still yields text, such as "Name → ".
                    val controlledObjectNameWithDrivingDirection = defectDraft.controlledSectionId
                        ?.let { id ->
                            controlledSectionRepository.getById(id)
                        }?.let { controlledSection ->
                            controlledObjectRepository.getControlledObjectNameById(controlledSection.controlledObjectId)
                        }?.let { name ->
                            "$name → ${defectDraft.drivingDirection?.shortNameRu.orEmpty()}"
                        }

                    // An empty km-plus-offset string is passed on as null rather than as blank
                    // text.
                    ListDefectDraftUiItem(
                        id = defectDraft.dbId,
                        inspectionName = inspectionName,
                        drivingDirection = defectDraft.drivingDirection,
                        positionAsString = controlledObjectNameWithDrivingDirection,
                        kmPlusAndOffsetBegin = locationBeginKmPlusOffset.takeIf { it.isNotEmpty() },
                        detectionDate = defectDraft.detectionDate.convertToReadable(),
                        photosSize = defectDraft.photos.size,
                        audioSize = defectDraft.audios.size,
                    )
                }
            }.awaitAll()
        }
    }
}
