/*
 * Attaches an inspection's server-side references to its local row, resolving each reference's
 * UUID string to a local id through the given maps. Every link call runs in its own child
 * coroutine, and coroutineScope returns only after all of them finish.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Links the referenced controlled objects, construction element types and defect types
 * to the local inspection, one coroutine per reference, and waits for all of them.
 */
internal suspend fun SyncInspections.insertReferences(
    inspectionResult: InspectionResult,
    controlledObjects: Map<UUID, Int>,
    localId: Int,
    constructionElementTypes: Map<UUID, Int>,
    defectTypes: Map<UUID, Int>,
) = coroutineScope {
    val inspections = this@insertReferences
    // A UUID with no entry in the map is passed on as a null id, while a malformed string makes
    // UUID.fromString throw, which cancels the other links and rethrows.
    inspectionResult.controlledObjectsIds.forEach { objectId ->
        launch {
            inspections.linkControlledObject(
                inspectionId = localId,
                controlledObjectId = controlledObjects[UUID.fromString(objectId)]
            )
        }
    }
    inspectionResult.constructionElementTypesIds.forEach { elementId ->
        launch {
            inspections.linkConstructionElementType(
                inspectionId = localId,
                constructionElementTypeId = constructionElementTypes[UUID.fromString(elementId)]
            )
        }
    }
    inspectionResult.defectTypesIds.forEach { defId ->
        launch {
            inspections.linkDefectType(
                inspectionId = localId,
                defectTypeId = defectTypes[UUID.fromString(defId)]
            )
        }
    }

}
