/*
 * Synchronizes maintenance criteria with the server and returns a map from each criterion's
 * external UUID to its local row id. In the FULL scenario the generic syncEntity does the work,
 * with lambdas for fetching, mapping, local-id reuse, insert, update, delete and progress
 * reporting. Any other scenario skips the network and builds the map from stored rows. Callers
 * pass maps from defect type, road category and maintenance level UUIDs to local ids, which the
 * mapping step needs.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.maintenanceCriteria

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao
import com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestMaintenanceCriteria
import com.selleza.indorcurator.network.curator.model.download.defecttypes.MaintenanceCriterionResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncMaintenanceCriterias(
    private val syncEntity: SyncEntityV2<MaintenanceCriterionEntity, MaintenanceCriterionResult>,
    val dao: MaintenanceCriterionDao,
    private val api: RestMaintenanceCriteria,
    private val parser: DateTimeParser,
) {

    /**
     * Creates an entity with id 0, which replaceWithLocalId swaps for an existing local id. UUID
     * foreign keys become local ids through the given maps. A defect type missing from its map
     * throws NotFound. An unknown road category or maintenance level, or a null
     * maintenanceLevelId, just leaves that field null. A malformed UUID string makes
     * UUID.fromString throw.
     */
    private fun resultToEntity(
        maintenanceCriteriaResult: MaintenanceCriterionResult,
        defectTypes: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>,
        maintenanceLevels: Map<UUID, Int>,
    ): MaintenanceCriterionEntity = MaintenanceCriterionEntity(
        id = 0,
        externalId = UUID.fromString(maintenanceCriteriaResult.id),
        parameterNo = maintenanceCriteriaResult.parameterNo,
        value = maintenanceCriteriaResult.value,
        defectTypeId = defectTypes[UUID.fromString(maintenanceCriteriaResult.defectTypeId)]
            ?: throw NotFound("defectType by MaintenanceCriterion"),
        roadCategoryId = roadCategories[UUID.fromString(maintenanceCriteriaResult.roadCategoryId)],
        maintenanceLevelId = maintenanceCriteriaResult.maintenanceLevelId?.let { maintenanceLevels[UUID.fromString(it)] },
        updatedTs = parser.parse(maintenanceCriteriaResult.updateTs),
    )

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        defectTypes: Map<UUID, Int>,
        roadCategories: Map<UUID, Int>,
        maintenanceLevels: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // Only the FULL scenario contacts the server.
        return if (scenario == SynchronizationScenario.FULL) {
            syncEntity(
                getDbEntries = { dao.selectAll() },
                fetchServerEntries = { api.getMaintenanceCriteria().body() ?: throw RestException.NullBody },
                mapServerResult = { resultToEntity(it, defectTypes, roadCategories, maintenanceLevels) },
                // keep the local row id when the server record already exists locally
                replaceWithLocalId = { server, local ->
                    if (local != null) server.copy(id = local.id) else server
                },
                update = { dao.update(it) },
                insert = { dao.insert(it) },
                updateSyncInfo = {
                    synchronizationObserver.setCurrentItemStatus(SyncInfoItem.MAINTENANCE_CRITERIA, it)
                },
                deleteEntries = { maintenanceCriterions ->
                    coroutineScope {
                        // Deletes run one after another in this loop. No child coroutines are
                        // launched, so coroutineScope adds no concurrency.
                        maintenanceCriterions.forEach { maintenanceCriterion -> dao.delete(maintenanceCriterion) }
                    }
                },
            )
        } else {
            // Without a full sync, the map comes only from rows already stored locally.
            val local = dao.selectSyncOnce()
            // If two rows share an externalId, associate keeps the id of the last one.
            local.associate { it.externalId to it.id }
        }
    }

}
