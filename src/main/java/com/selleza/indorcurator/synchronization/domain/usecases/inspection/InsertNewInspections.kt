/*
 * Turns each server inspection into an entity, inserts it, then inserts its references under the
 * returned row id, with one async coroutine per inspection. awaitAll gathers the entities with
 * their new ids in the set's iteration order, and every coroutine reads the same UUID-to-Int maps.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspection

import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class InsertNewInspections(
    private val newInspections: Set<InspectionResult>,
    private val inspections: SyncInspections,
    private val types: Map<UUID, Int>,
    private val organizations: Map<UUID, Int>,
    private val employees: Map<UUID, Int>,
    private val controlledObjects: Map<UUID, Int>,
    private val constructionElementTypes: Map<UUID, Int>,
    private val defectTypes: Map<UUID, Int>,
    private val updateProgress: () -> Unit,
) {
    suspend operator fun CoroutineScope.invoke(): List<InspectionEntity> {
        val results = newInspections.map { inspection ->
            async {
                val inspectionEntity = inspections.resultToEntity(
                    result = inspection,
                    types = types,
                    organizations = organizations,
                    employees = employees,
                )

                // The DAO's Long row id is narrowed with toInt, which keeps only the low 32 bits.
                val localInspectionId = inspections.dao.insert(inspectionEntity).toInt()

                // This must follow the insert because the references use the new
                // localInspectionId.
                inspections.insertReferences(
                    inspection = inspection,
                    localInspectionId = localInspectionId,
                    controlledObjects = controlledObjects,
                    constructionElementTypes = constructionElementTypes,
                    defectTypes = defectTypes,
                )

                // Runs once per inspection and may run from several coroutines at once.
                updateProgress()

                // Returns a copy that carries the id the database assigned.
                inspectionEntity.copy(id = localInspectionId)
            }
        }.awaitAll()

        return results
    }
}
