/*
 * Matches one incoming inspection result to its stored entity by id, and rebuilds that entity only
 * when the incoming timestamp is newer. It reports progress once per entry and returns either the
 * rebuilt entity or the unchanged stored one.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import java.util.Date
import java.util.UUID

internal suspend inline fun SyncInspections.updateExistingInspectionEntry(
    entry: Map.Entry<InspectionResult, Date>,
    oldInspections: Map<UUID, InspectionEntity>,
    noinline updateProgress: () -> Unit,
    types: Map<UUID, Int>,
    organizations: Map<UUID, Int>,
    employees: Map<UUID, Int>,
    controlledObjects: Map<UUID, Int>,
    constructionElementTypes: Map<UUID, Int>,
    defectTypes: Map<UUID, Int>,
): InspectionEntity {
    val newEntity = entry.key
    // The started inspection's id takes precedence over the planned one
    val id = newEntity.startedId?.let { UUID.fromString(it) }
        ?: newEntity.plannedId?.let { UUID.fromString(it) }
    // Throws when both ids are null or no stored inspection has the resolved id; the message
    // treats this as unreachable for results taken from the overlap with old entities.
    val old = id?.let { oldInspections[id] }
        ?: throw Exception("Local inspection somehow not found in intersection between incoming entities and old entities")

    // The comparison is strict, so equal timestamps keep the stored entity as it is.
    val updatedEntity = if (old.updatedTs < entry.value) {
        updateExistingInspection(
            old.id,
            newEntity,
            types,
            organizations,
            employees,
            old,
            controlledObjects,
            constructionElementTypes,
            defectTypes
        )
    } else old

    // Runs for changed and unchanged entries alike, so progress counts processed entries rather
    // than updates.
    updateProgress()

    return updatedEntity
}
