/*
 * Synchronizes stored construction element group reports with the server and returns a map from
 * each report's external UUID to its local row id. A FULL scenario hands the work to SyncEntityV2,
 * passing callbacks that read the database, fetch and convert server results, carry over local
 * ids, write or delete rows and report progress. Any other scenario skips the network and builds
 * the map from stored rows.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroupReport

import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementGroupReport
import com.selleza.indorcurator.network.curator.model.download.defecttypes.ConstructionElementGroupReportResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2

import kotlinx.coroutines.coroutineScope

import java.util.UUID

class SyncConstructionElementGroupReports(
    private val syncEntity: SyncEntityV2<ConstructionElementGroupReportEntity, ConstructionElementGroupReportResult>,
    val dao: ConstructionElementGroupReportDao,
    private val api: RestConstructionElementGroupReport,
    private val parser: DateTimeParser,
) {
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver
    ) : Map<UUID, Int> {
        if (scenario != SynchronizationScenario.FULL) {
            // If two rows share an externalId, toMap keeps the id of the later one.
            return dao.selectSyncOnce().map { it.externalId to it.id }.toMap()
        }
        // A response with a null body aborts the sync, because the fetch callback throws
        // RestException.NullBody.
        return syncEntity(
            getDbEntries = { dao.selectAllOnce() },
            fetchServerEntries = { api.getConstructionElementGroupReport().body() ?: throw RestException.NullBody },
            mapServerResult = ::resultToEntity,
            replaceWithLocalId = { serverUnit, localUnit ->
                if (localUnit == null) {
                    // With no local counterpart, the entity keeps the id 0 that resultToEntity
                    // gave it.
                    serverUnit
                } else {
                    // Copying the local id makes the entity carry the existing row's key instead
                    // of 0.
                    serverUnit.copy(id = localUnit.id)
                }
            },
            update = { dao.update(it) },
            insert = { dao.insert(it) },
            updateSyncInfo = {
                synchronizationObserver.setCurrentItemStatus(SyncInfoItem.CONSTRUCTION_ELEMENT_GROUPS_REPORT, it)
            },
            deleteEntries = { entities ->
                coroutineScope {
                    // Nothing is launched inside coroutineScope, so the deletes run one after
                    // another in list order.
                    entities.forEach { entity ->
                        dao.delete(entity)
                    }
                }
            }
        )
    }

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed server id, which stops the
     * conversion. id starts at 0 until replaceWithLocalId finds a local row.
     */
    private fun resultToEntity(result: ConstructionElementGroupReportResult): ConstructionElementGroupReportEntity {
        return ConstructionElementGroupReportEntity(
            id = 0,
            externalId = UUID.fromString(result.id),
            name = result.name,
            priority = result.priority,
            isObjectInspectionLogGroup = result.isObjectInspectionLogGroup,
            isSummaryReportGroup = result.isSummaryReportGroup,
            updatedTs = parser.parse(result.updateTs)
        )
    }
}
