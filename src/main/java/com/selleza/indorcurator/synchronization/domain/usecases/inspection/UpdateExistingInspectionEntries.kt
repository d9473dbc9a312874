/*
 * Turns a map of incoming inspection results and their timestamps into a list of local inspection
 * entities by running the per-entry update for each result as a separate async child of one
 * coroutine scope. Every child shares the same lookup maps and the same progress callback. If any
 * child throws, coroutineScope cancels the remaining children and rethrows.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend inline fun SyncInspections.updateExistingInspectionEntries(
    inspectionUpdates: Map<InspectionResult, Date>,
    oldInspections: Map<UUID, InspectionEntity>,
    noinline updateProgress: () -> Unit,
    types: Map<UUID, Int>,
    organizations: Map<UUID, Int>,
    employees: Map<UUID, Int>,
    controlledObjects: Map<UUID, Int>,
    constructionElementTypes: Map<UUID, Int>,
    defectTypes: Map<UUID, Int>,
) = coroutineScope {
    // awaitAll returns results in the order of the map's entries, not in completion order.
    inspectionUpdates.entries.map { value ->
        async {
            updateExistingInspectionEntry(
                value,
                oldInspections,
                updateProgress,
                types,
                organizations,
                employees,
                controlledObjects,
                constructionElementTypes,
                defectTypes,
            )
        }
    }
        .awaitAll()
}
