/*
 * Forwards the guid, local id and UUID-to-Int defect type map to SyncInspections as one callable
 * step.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import java.util.UUID

internal class InsertDefectTypeReference(
    private val inspections: SyncInspections,
    private val defectTypes: Map<UUID, Int>,
    private val guid: String,
    private val localId: Int,
) {
    /**
     * The inputs are fixed when the object is built, so each call repeats it.
     */
    suspend operator fun invoke() {
        inspections.insertDefectTypeReference(
            defectTypes = defectTypes,
            guid = guid,
            localId = localId,
        )
    }
}
