/*
 * Turns each emission of the repository's inspection list into a GroupedInspectionsWithType. Every
 * inspection is given one status, and each status group is then filtered and sorted against a
 * single current time taken once per emission, so all three groups are judged against the same
 * instant.
 */
package com.selleza.indorcurator.internal.usecase

import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.internal.model.GroupedInspectionsWithType
import com.selleza.indorcurator.internal.model.InspectionStatus
import com.selleza.indorcurator.internal.model.InspectionWithType
import java.time.Duration
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Days after an inspection's end date during which it stays in the finished group; with 2, one
 * that ended Monday 10:00 is kept until Wednesday 10:00 inclusive.
 */
private const val FINISHED_INSPECTIONS_FILTER_DAYS_FROM_END = 2L


class GetInspectionsGroupedByStatus(
    private val inspectionRepository: InspectionInternalRepository
) {
    operator fun invoke(): Flow<GroupedInspectionsWithType> = inspectionRepository
        .getInspectionsWithType()
        .map { inspections ->
            val currentDate = Date()
            // Seeds an empty list for every status, so the lookups below find a list even for a
            // status with no inspections.
            val groupedInspections = InspectionStatus.entries
                .associateWith { mutableListOf<InspectionWithType>() }

            inspections.forEach { inspection ->
                val inspectionStatus = when {
                    // The checks run in order, so an end date outranks isActive or a begin date:
                    // an inspection with both begin and end dates counts as finished.
                    inspection.endDate != null -> InspectionStatus.FINISHED
                    inspection.isActive -> InspectionStatus.STARTED
                    inspection.beginDate != null -> InspectionStatus.STARTED
                    else -> InspectionStatus.PLANNED
                }
                groupedInspections[inspectionStatus]?.add(inspection)
            }

            // All three groups are sorted ascending with null dates first; the finished group is
            // ordered by begin date, not end date.
            GroupedInspectionsWithType(
                planned = groupedInspections[InspectionStatus.PLANNED]
                    .orEmpty().filter {
                        // Keeps a planned inspection only while now lies strictly inside its
                        // planned window; one whose planned start is still ahead, or whose planned
                        // end has passed or is missing, is dropped.
                        it.plannedBeginDate != null
                                && it.plannedBeginDate!! < currentDate
                                && it.plannedEndDate != null
                                && it.plannedEndDate!! > currentDate
                    }
                    .sortedBy { it.plannedBeginDate },
                started = groupedInspections[InspectionStatus.STARTED]
                    .orEmpty()
                    .sortedBy { it.beginDate },
                finished = groupedInspections[InspectionStatus.FINISHED]
                    .orEmpty().filter {
                        val currentDateTime = currentDate.toInstant().atZone(ZoneId.systemDefault())

                        // An inspection with no end date, or whose end date is still in the
                        // future, falls outside the range and is dropped.
                        it.endDate
                            ?.toInstant()
                            ?.atZone(ZoneId.systemDefault())
                            ?.let { inspectionDateTime ->
                                currentDateTime in
                                        inspectionDateTime..inspectionDateTime
                                    .plus(
                                        Duration.ofDays(
                                            FINISHED_INSPECTIONS_FILTER_DAYS_FROM_END
                                        )
                                    )
                            }
                            ?: false
                    }
                    .sortedBy { it.beginDate }
            )
        }
}
