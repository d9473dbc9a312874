/*
 * Keeps stored construction element groups in step with the server and returns a map from each
 * group's external UUID to its local row id. In a full sync, SyncEntityV2 does the work through
 * callbacks that read the table, fetch and convert server records, write or delete rows and report
 * progress to the observer. Any other scenario only reads rows already stored.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroups

import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao
import com.selleza.indorcurator.database.construction_element_group.entity.ConstructionElementGroupEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementGroup
import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementGroupResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncConstructionElementGroups(
    private val syncEntity: SyncEntityV2<ConstructionElementGroupEntity, ConstructionElementGroupResult>,
    private val dao: ConstructionElementGroupDao,
    private val api: RestConstructionElementGroup,
    private val parser: DateTimeParser,
) {
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver
    ): Map<UUID, Int> {
        // Outside a full sync, only the already stored groups are mapped by their external id
        if (scenario != SynchronizationScenario.FULL) {
            // If two stored rows share an externalId, associateBy keeps the id of the later one.
            return dao.selectSyncOnce().associateBy(
                keySelector = { it.externalId },
                valueTransform = { it.id }
            )
        }
        // The map returned here is whatever SyncEntityV2 produces. A null response body stops the
        // sync with RestException.NullBody. When a local row is passed in, the remote entity takes
        // that row's id, so an update targets it. Otherwise the entity keeps the id of 0 set in
        // resultToEntity. Rows are deleted one dao call at a time.
        return syncEntity(
            getDbEntries = { dao.selectAllOnce() },
            fetchServerEntries = {
                api.getConstructionElementGroup().body() ?: throw RestException.NullBody
            },
            mapServerResult = ::resultToEntity,
            replaceWithLocalId = { remote, local ->
                local?.let { remote.copy(id = it.id) } ?: remote
            },
            update = { dao.update(it) },
            insert = { dao.insert(it) },
            updateSyncInfo = { state ->
                synchronizationObserver.setCurrentItemStatus(SyncInfoItem.CONSTRUCTION_ELEMENT_GROUPS, state)
            },
            deleteEntries = { entities -> coroutineScope { entities.forEach { dao.delete(it) } } }
        )
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed server id. updateTs is
     * converted by DateTimeParser.
     */
    private fun resultToEntity(constructionElementGroupResult: ConstructionElementGroupResult): ConstructionElementGroupEntity {
        return ConstructionElementGroupEntity(
            id = 0,
            externalId = UUID.fromString(constructionElementGroupResult.id),
            name = constructionElementGroupResult.name,
            priority = constructionElementGroupResult.priority,
            updatedTs = parser.parse(constructionElementGroupResult.updateTs)
        )
    }
}
