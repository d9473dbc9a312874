/*
 * Synchronizes construction elements from the server into the local database and returns a map
 * from each element's external UUID to its local integer id. In the minimal-docs scenario it only
 * reads local rows. Otherwise it fetches the server list and turns each result into an entity. It
 * keeps a local row unless the server copy is newer, and saves the geometry of rewritten rows to
 * binary storage in parallel coroutines. It then upserts every row and rebuilds the
 * controlled-section links in one transaction, reporting Fetching, per-row Processing and Done to
 * the observer. A response without a body makes the result null.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.constructionElement

import com.selleza.geometry_storage.GeometryStorage
import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementRefEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElements
import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncConstructionElements(
    private val dao: ConstructionElementDao,
    private val controlledSectionConstructionElementRefDao: ControlledSectionConstructionElementRefDao,
    private val geometryStorage: GeometryStorage,
    private val api: RestConstructionElements,
    private val parser: DateTimeParser
) {

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        controlledSections: Map<UUID, Int>,
        constructionElementTypes: Map<UUID, Int>,
        transactionProvider: TransactionProvider
    ): Map<UUID, Int>? {
        // Work runs on the IO dispatcher, and the geometry coroutines launched below are children
        // of this scope.
        return withContext(Dispatchers.IO) {
            if (scenario == SynchronizationScenario.MINIMAL_DOCS) {
                // No network call and no progress reports happen here; the existing local mapping
                // is returned as is.
                dao.selectSyncOnce().associate { it.externalId to it.id }
            } else {
                synchronizationObserver.setCurrentItemStatus(
                    SyncInfoItem.CONSTRUCTION_ELEMENTS,
                    SyncInfoItemState.Fetching
                )

                // A missing body returns null before anything local is touched.
                val serverConstructionElements = api.getConstructionElements().body() ?: return@withContext null

                // Keyed by the server's id string; lookups below use externalId.toString(), so
                // both forms must match.
                val uuidToGeometry = serverConstructionElements.associate { it.id to it.geometry }
                // Section ids absent from controlledSections are silently dropped, so an element
                // may end up with an empty list.
                val elementToSection = serverConstructionElements.associate { element ->
                    element.id to element.controlledSectionsIds.mapNotNull { controlledSections[UUID.fromString(it)] }
                }

                // Any element whose type is not in constructionElementTypes throws NotFound here,
                // aborting the sync before any write.
                val entitiesFromServerEntries = serverConstructionElements.map {
                    it.resultToEntity(constructionElementTypes)
                }

                val localEntriesMap = dao.selectAllOnce().associateBy { it.externalId }
                val geometryWriteJobs = mutableListOf<Job>()

                var counter = 0
                // An entry is rewritten when there is no local row or the local timestamp is null
                // or earlier. For example, local 10:00 and server 11:00 give a negative compareTo,
                // so the server entry is taken with the local id copied in. Equal timestamps keep
                // dbRec unchanged.
                val serverWithLocalIds = entitiesFromServerEntries.map { entry ->
                    val dbRec = localEntriesMap[entry.externalId]

                    // Rewrite only entries that are new locally or older than the server's version
                    if (dbRec == null || (dbRec.updatedTs?.compareTo(entry.updatedTs) ?: -1) < 0) {
                        val guidAsString = entry.externalId.toString()
                        val geometry = uuidToGeometry[guidAsString]

                        // The job is added even when geometry is null, in which case it does
                        // nothing.
                        val writeToFileJob = launch {
                            if (geometry != null)
                                geometryStorage.saveToBin(ConstructionElementEntity::class, guidAsString, geometry)
                        }

                        geometryWriteJobs.add(writeToFileJob)
                        if (dbRec != null) entry.copy(id = dbRec.id) else entry

                    } else dbRec
                }

                // Every link is deleted and reinserted inside the transaction, so a failure part
                // way rolls back to the previous links.
                val result = transactionProvider.runAsTransaction {
                    // The links are written anew from the server's lists.
                    controlledSectionConstructionElementRefDao.deleteAll()
                    serverWithLocalIds.associate { entry ->
                        val upsertResult = dao.upsert(entry)

                        // A negative upsert result is treated as giving no new row id, so the
                        // entry's own id, the local id copied earlier for existing rows, is used.
                        val id = if (upsertResult < 0L) {
                            entry.id
                        } else {
                            upsertResult.toInt()
                        }

                        elementToSection[entry.externalId.toString()]?.forEach { controlledSectionId ->
                            controlledSectionConstructionElementRefDao.insert(
                                ControlledSectionConstructionElementRefEntity(
                                    controlledSectionId,
                                    id
                                )
                            )
                        }

                        // Counts every upserted row, unchanged ones included, against the total
                        // server list size.
                        counter++
                        synchronizationObserver.setCurrentItemStatus(
                            SyncInfoItem.CONSTRUCTION_ELEMENTS,
                            SyncInfoItemState.Processing(counter, serverConstructionElements.size)
                        )
                        entry.externalId to id
                    }
                }

                // The geometry files are awaited only after the transaction finishes, so Done is
                // reported once both the rows and the files are written.
                geometryWriteJobs.joinAll()

                synchronizationObserver.setCurrentItemStatus(
                    SyncInfoItem.CONSTRUCTION_ELEMENTS,
                    SyncInfoItemState.Done(counter)
                )

                result
            }
        }
    }

    private fun ConstructionElementResult.resultToEntity(types: Map<UUID, Int>): ConstructionElementEntity {
        val uuid = UUID.fromString(id)
        // An unknown geometry type falls back to UNDEFINED and an unparseable timestamp falls back
        // to the current time. A missing element type instead throws.
        val integer = types[UUID.fromString(typeId)] ?: throw NotFound("constructionElementType by ConstructionElement")
        val type = GeometryType.fromName(geometryType) ?: GeometryType.UNDEFINED
        val direction = DrivingDirection.fromName(drivingDirection)
        val date = parser.parse(updateTs) ?: Date()

        return ConstructionElementEntity(
            externalId = uuid,
            constructionElementTypeId = integer,
            geometryType = type,
            drivingDirection = direction,
            placement = placement,
            placementStr = placementStr,
            distance = distance,
            maintenancePositionKm = maintenancePositionKm,
            maintenancePositionM = maintenancePositionM,
            positionStartKm = positionStartKm,
            positionStartM = positionStartM,
            positionFinishKm = positionFinishKm,
            positionFinishM = positionFinishM,
            beginning = beginning,
            ending = ending,
            extendedInfo = extendedInfo,
            updatedTs = date
        )
    }
}
