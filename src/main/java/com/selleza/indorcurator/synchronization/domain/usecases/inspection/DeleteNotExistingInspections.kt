/*
 * Deletes, for each inspection received from the server, the stored row matched by its started and
 * planned ids, launching one coroutine per inspection.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteNotExistingInspections(
    private val newInspections: Set<InspectionResult>,
    private val inspections: SyncInspections,
) {
    suspend operator fun CoroutineScope.invoke() {
        newInspections.forEach { inspection ->
            launch {
                // A null id stays null, and a string that is not a UUID makes fromString throw
                // inside that coroutine.
                val startedId = inspection.startedId?.let(UUID::fromString)
                val plannedId = inspection.plannedId?.let(UUID::fromString)
                inspections.dao.deleteByServerId(startedId, plannedId)
            }
        }
    }
}
