/*
 * Synchronizes road categories between the server and the local database, returning a map from
 * each category's external UUID to its local row id. In a full sync it hands SyncEntityV2
 * callbacks to read local rows, fetch and map the server list, keep local ids, insert, update,
 * delete, and report progress under ROAD_CATEGORIES.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.roadCategory

import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestRoadCategories
import com.selleza.indorcurator.network.curator.model.download.defecttypes.RoadCategoryResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import java.util.UUID
import kotlinx.coroutines.coroutineScope

class SyncRoadCategories(
    private val syncEntity: SyncEntityV2<RoadCategoryEntity, RoadCategoryResult>,
    val dao: RoadCategoryDao,
    private val api: RestRoadCategories,
    private val parser: DateTimeParser
) {

    /**
     * Builds an entity with id 0, so it has no local identity yet; UUID.fromString throws
     * IllegalArgumentException on a malformed server id.
     */
    private fun resultToEntity(result: RoadCategoryResult): RoadCategoryEntity {
        return RoadCategoryEntity(
            id = 0,
            externalId = UUID.fromString(result.id),
            name = result.name,
            description = result.description,
            priority = result.priority,
            updatedTs = parser.parse(result.updateTs)
        )
    }

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver
    ): Map<UUID, Int> {

        // Outside a full sync only the local external id -> db id mapping is returned
        if (scenario != SynchronizationScenario.FULL) {
            return dao.selectSyncOnce().associate { it.externalId to it.id }
        }
        // A null response body becomes RestException.NullBody rather than an empty list. When a
        // matching local row exists, the server copy takes its id, so local id 7 makes the copy's
        // id 7; without a match the copy keeps id 0.
        return syncEntity(
            getDbEntries = dao::selectAllOnce,
            fetchServerEntries = { api.getRoadCategories().body() ?: throw RestException.NullBody },
            mapServerResult = ::resultToEntity,
            replaceWithLocalId = { remote, local ->
                local?.let { remote.copy(id = local.id) } ?: remote
            },
            update = dao::update,
            insert = dao::insert,
            updateSyncInfo = { state ->
                synchronizationObserver.setCurrentItemStatus(SyncInfoItem.ROAD_CATEGORIES, state)
            },
            deleteEntries = { toDelete ->
                coroutineScope {
                    // Rows are deleted one at a time, in list order, and coroutineScope returns
                    // only after the last delete finishes.
                    toDelete.forEach { item -> dao.delete(item) }
                }
            },
        )
    }
}
