/*
 * Synchronizes maintenance levels between the server and the local database and hands back a map
 * from each level's server UUID to its local row id. A full sync passes DAO reads, the REST fetch,
 * a mapper and the write callbacks into the shared SyncEntityV2 routine, which drives the
 * comparison and writes. Any other scenario skips the network and only reads stored rows. Callers
 * must supply the normative-document id map first, because every level is linked to a local
 * document row.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.maintenanceLevel

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceLevels
import com.selleza.indorcurator.network.curator.model.download.defecttypes.MaintenanceLevelResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

/**
 * Holds no state of its own; every call depends only on its arguments and the injected DAO, API
 * and parser.
 */
class SyncMaintenanceLevels(
    private val syncEntity: SyncEntityV2<MaintenanceLevelEntity, MaintenanceLevelResult>,
    private val dao: MaintenanceLevelDao,
    private val api: RestMaintenanceLevels,
    private val parser: DateTimeParser
) {

    /**
     * Builds an entity with id 0, which replaceWithLocalId later swaps for the stored id when a
     * match exists. The server documentId is resolved through documents; an unknown document
     * throws NotFound, and a malformed UUID string makes UUID.fromString throw
     * IllegalArgumentException.
     */
    private fun resultToEntity(
        maintenanceLevelResult: MaintenanceLevelResult,
        documents: Map<UUID, Int>
    ): MaintenanceLevelEntity =
        MaintenanceLevelEntity(
            id = 0,
            externalId = UUID.fromString(maintenanceLevelResult.id),
            normativeDocumentId = documents[UUID.fromString(maintenanceLevelResult.documentId)]
                ?: throw NotFound("Normative document by Maintenance Level"),
            name = maintenanceLevelResult.name,
            priority = maintenanceLevelResult.priority,
            updatedTs = parser.parse(maintenanceLevelResult.updateTs)
        )

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        documents: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // Outside a full sync only the already stored id mapping is returned
        if (scenario != SynchronizationScenario.FULL)
            // Keys are server UUIDs and values are local row ids, the same shape as the documents
            // parameter.
            return dao.selectSyncOnce().associate { it.externalId to it.id }

        // The update and insert callbacks pass their lists straight to the DAO. Progress is
        // reported to the observer under MAINTENANCE_LEVELS.
        return syncEntity(
            getDbEntries = { dao.selectAllOnce() },
            fetchServerEntries = { api.getMaintenanceLevels().body() ?: throw RestException.NullBody },
            mapServerResult = { mapper ->
                resultToEntity(mapper, documents)
            },
            replaceWithLocalId = { serverEntity, localEntity ->
                if (localEntity != null) serverEntity.copy(id = localEntity.id)
                else serverEntity
            },
            update = { merges ->
                dao.update(merges)
            },
            insert = { inserts ->
                dao.insert(inserts)
            },
            updateSyncInfo = { status ->
                synchronizationObserver.setCurrentItemStatus(
                    SyncInfoItem.MAINTENANCE_LEVELS, status
                )
            },
            deleteEntries = { deletes ->
                coroutineScope {
                    // Rows are deleted one DAO call at a time, in list order, and coroutineScope
                    // returns only after every delete has finished.
                    deletes.forEach { dao.delete(it) }
                }
            }
        )
    }
}
