/*
 * Forwards the guid, local id and UUID-to-Int controlled object map to SyncInspections as one
 * callable step.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import java.util.UUID

internal class InsertControlledObjectReference(
    private val inspections: SyncInspections,
    private val controlledObjects: Map<UUID, Int>,
    private val guid: String,
    private val localId: Int,
) {
    /**
     * The inputs are fixed when the object is built, so each call repeats the same insert.
     */
    suspend operator fun invoke() {
        inspections.insertControlledObjectReference(
            controlledObjects = controlledObjects,
            guid = guid,
            localId = localId,
        )
    }
}
