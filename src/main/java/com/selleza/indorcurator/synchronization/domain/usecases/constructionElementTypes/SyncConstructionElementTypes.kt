/*
 * Synchronizes construction element types between the server dictionary and the local database,
 * and returns a map from UUID keys to Int ids. For a FULL scenario it gives a generic sync routine
 * the callbacks it needs: reading local rows, fetching and converting server rows, reusing local
 * ids, writing, deleting and reporting progress to the observer. Any other scenario skips the
 * network and builds the map from rows already stored. The groups and groupReports maps turn
 * server group UUIDs into local ids, so they must already hold the groups these types refer to.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.constructionElementTypes

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementTypes
import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementTypeResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncConstructionElementTypes(
    private val syncEntity: SyncEntityV2<ConstructionElementTypeEntity, ConstructionElementTypeResult>,
    private val dao: ConstructionElementTypeDao,
    private val api: RestConstructionElementTypes,
    private val parser: DateTimeParser
) {
   suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        groups: Map<UUID, Int>,
        groupReports: Map<UUID, Int>
    ): Map<UUID, Int>{
        // Only FULL reaches the server; every other scenario value takes the else branch.
        return if(scenario == SynchronizationScenario.FULL){
            // fetchServerEntries throws RestException.NullBody when the response body is null, so
            // a missing body fails the sync instead of being read as an empty list.
            syncEntity(
                getDbEntries = { dao.selectAllOnce() },
                fetchServerEntries = { api.getConstructionElementTypes().body() ?: throw RestException.NullBody },
                mapServerResult = { result: ConstructionElementTypeResult ->  resultToEntity(result, groups, groupReports) },
                replaceWithLocalId = { serverUnit, localUnit ->
                    if (localUnit != null) {
                        // Converted server entities always carry id 0, so when a local counterpart
                        // is supplied, copying its id lets the update target that existing row.
                        serverUnit.copy(id = localUnit.id)
                    } else serverUnit
                },
                update = { unit -> dao.update(unit) },
                insert = { units -> dao.insert(units) },
                updateSyncInfo = { status ->
                    synchronizationObserver.setCurrentItemStatus(
                        currentItem = SyncInfoItem.CONSTRUCTION_ELEMENT_TYPES,
                        status = status
                    )
                },
                deleteEntries = { units ->
                    coroutineScope {
                        // Each row gets its own dao.delete call, run one after another, and the
                        // block returns after the last one finishes.
                        units.forEach { unit -> dao.delete(unit) }
                    }
                }
            )
        } else {
            // Without a full sync, return the already stored external-id to local-id mapping
            dao.selectSyncOnce().associate { it.externalId to it.id }
        }
    }

    /**
     * UUID.fromString throws on a malformed id string. A groupId missing from groups throws
     * NotFound, which aborts the mapping of that result.
     */
    private fun resultToEntity(
        constructionElementTypeResult: ConstructionElementTypeResult,
        groups: Map<UUID, Int>,
        reports: Map<UUID, Int>
    ): ConstructionElementTypeEntity =
        ConstructionElementTypeEntity(
            id = 0,
            externalId = UUID.fromString(constructionElementTypeResult.id),
            constructionElementGroupId = groups[UUID.fromString(constructionElementTypeResult.groupId)]
                ?: throw NotFound("ConstructionElementGroup by Construction Element Type"),
            constructionElementGroupReportId = constructionElementTypeResult.reportGroupId?.let {
                // The report group is optional. A null reportGroupId gives null, and a UUID absent
                // from reports also gives null rather than throwing.
                reports[UUID.fromString(it)]
            },
            typeName = constructionElementTypeResult.typeName,
            priority = constructionElementTypeResult.priority,
            updatedTs = parser.parse(constructionElementTypeResult.updateTs)
        )
}
