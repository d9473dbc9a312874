/*
 * Synchronizes controlled sections from the server into the local database and into geometry
 * storage. For the MINIMAL_DOCS scenario, invoke only reads local rows. For every other scenario
 * it hands callbacks to the generic SyncEntity routine: read database rows, fetch server results,
 * map each result through resultToEntity using the caller's UUID-to-local-id maps, upsert each
 * entity together with its downloaded axis-line geometry, report status to the observer, and
 * delete removed rows along with their geometry. The database row and the geometry file for a
 * section are keyed by the same external UUID, so they must be written and deleted together.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.controlledSection

import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledSection
import com.selleza.indorcurator.network.curator.model.download.ControlledSectionResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.coroutineScope

class SyncControlledSections(
    private val syncEntity: SyncEntity<ControlledSectionEntity, ControlledSectionResult>,
    private val dao: ControlledSectionDao,
    private val api: RestControlledSection,
    private val geometryStorage: GeometryStorage,
    private val parser: DateTimeParser,
) {

    /**
     * Converts one server result into an entity by translating its UUID references into local
     * integer ids through the three maps. A missing controlled object throws NotFound. A null or
     * unmapped road category or maintenance level throws RestException.NullField. The id is 0
     * here, and upsertEntry assigns the real row id.
     */
    private fun resultToEntity(
        controlledSectionResult: ControlledSectionResult,
        roadCategories: Map<UUID, Int>,
        controlledObjects: Map<UUID, Int>,
        maintenanceLevels: Map<UUID, Int>,
    ): ControlledSectionEntity {
        val id = UUID.fromString(controlledSectionResult.id)
        // For example, if controlledObjectId is absent from controlledObjects, the lookup yields
        // null and NotFound names the section's server id; a malformed UUID string makes
        // UUID.fromString throw instead.
        val controlledObjectId = controlledObjects[
            UUID.fromString(controlledSectionResult.controlledObjectId)
        ] ?: throw NotFound(
            "controlledObject by ControlledSection ${controlledSectionResult.id}"
        )
        val drivingDirection = controlledSectionResult.drivingDirection
        val roadCategory = controlledSectionResult.roadCategoryId?.let { roadCategories[UUID.fromString(it)] }
            ?: throw RestException.NullField("roadCategory ${controlledSectionResult.id}")
        val positionOnRoad = PositionOnRoad(
            positionStartKm = controlledSectionResult.positionStartKm,
            positionStartM = controlledSectionResult.positionStartM,
            positionFinishKm = controlledSectionResult.positionFinishKm,
            positionFinishM = controlledSectionResult.positionFinishM
        )
        val maintenanceLevel = controlledSectionResult.maintenanceLevelId?.let { maintenanceLevels[UUID.fromString(it)] }
            ?: throw RestException.NullField("maintenanceLevel ${controlledSectionResult.id}")
        // If the update timestamp cannot be parsed, updatedTs falls back to Date(0), the epoch.
        return ControlledSectionEntity(
            id = 0,
            externalId = id,
            controlledObjectId = controlledObjectId,
            drivingDirection = drivingDirection,
            roadCategoryId = roadCategory,
            shortName = controlledSectionResult.shortName,
            isWholeObject = controlledSectionResult.isWholeObject,
            position = positionOnRoad,
            maintenanceLevelId = maintenanceLevel,
            updatedTs = parser.parse(controlledSectionResult.updateTs) ?: Date(0)
        )
    }

    /**
     * Geometry is stored per entity class and keyed by the external UUID string, matching the key
     * used by saveToBin below.
     */
    private fun deleteControlledSectionGeometry(controlledSection: ControlledSectionEntity) {
        geometryStorage.delete(
            ControlledSectionEntity::class,
            controlledSection.externalId.toString()
        )
    }

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        maintenanceLevels: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>,
        controlledObjects: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // This scenario makes no network calls and maps each synced row's external UUID to its
        // local id.
        if (scenario == SynchronizationScenario.MINIMAL_DOCS) {
            return dao.selectSyncOnce().associate { it.externalId to it.id }
        }

        return syncEntity(
            getDbEntries = {
                dao.selectAllOnce()
            },
            fetchServerEntries = {
                val results = api.getControlledSections().body()
                    ?: throw RestException.NullBody
                results.forEach { it.constructionElementIds }
                results
            }, mapServerResult = { controlledSectionResult ->
                resultToEntity(controlledSectionResult, roadCategories, controlledObjects, maintenanceLevels)
            },
            upsertEntry = { new, old ->
                coroutineScope {
                    val currentId: Int
                    // An existing row keeps its local id, and its old geometry is removed before
                    // the fresh geometry is downloaded below.
                    if (old != null) {
                        currentId = old.id
                        dao.update(new.copy(id = currentId))
                        deleteControlledSectionGeometry(new)
                    } else {
                        // A new row takes the id returned by insert, narrowed from Long to Int.
                        val idInserted = dao.insert(new)
                        currentId = idInserted.toInt()
                    }

                    // Geometry is fetched for both inserted and updated rows; a null body throws
                    // after the database row has already been written.
                    val geometry = api.getGeometryControlledSection(new.externalId).body()
                        ?: throw RestException.NullBody
                    geometryStorage.saveToBin(
                        ControlledSectionEntity::class,
                        new.externalId.toString(),
                        geometry.axisLine
                    )

                    // The returned entity carries the actual local row id rather than 0.
                    new.copy(id = currentId)
                }
            },
            updateSyncInfo = { state ->
                synchronizationObserver.setCurrentItemStatus(
                    currentItem = SyncInfoItem.CONTROLLED_SECTIONS,
                    status = state
                )
            },
            deleteEntries = { toRemove ->
                coroutineScope {
                    // Each removed section loses both its database row and its stored geometry
                    // file.
                    toRemove.forEach { cs ->
                        dao.delete(cs)
                        deleteControlledSectionGeometry(cs)
                    }
                }
            }
        )
    }
}
