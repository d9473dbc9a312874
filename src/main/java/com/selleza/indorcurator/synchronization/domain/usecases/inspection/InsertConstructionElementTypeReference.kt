/*
 * Forwards the guid, local id and UUID-to-Int construction element type map to SyncInspections as
 * one callable step.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import java.util.UUID

internal class InsertConstructionElementTypeReference(
    private val inspections: SyncInspections,
    private val constructionElementTypes: Map<UUID, Int>,
    private val guid: String,
    private val localId: Int,
) {
    /**
     * The inputs are fixed when the object is built, so each call repeats the same insert.
     */
    suspend operator fun invoke() {
        inspections.insertConstructionElementTypeReference(
            constructionElementTypes = constructionElementTypes,
            guid = guid,
            localId = localId,
        )
    }
}
