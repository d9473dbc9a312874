/*
 * Synchronizes defect type groups between the server and the local database. On a full sync it
 * passes the generic SyncEntityV2 routine callbacks that read local rows, fetch server results,
 * map them to entities, merge ids, write, delete and report progress to the observer. In any other
 * scenario it only reads stored rows. Both paths return a UUID to Int map, and the caller must
 * already have built the normative document and report group maps that the conversion uses.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.defectTypeGroup

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestDefectTypeGroups
import com.selleza.indorcurator.network.curator.model.download.defecttypes.DefectTypeGroupResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncDefectTypeGroups(
    private val syncEntity: SyncEntityV2<DefectTypeGroupEntity, DefectTypeGroupResult>,
    private val dao: DefectTypeGroupDao,
    private val api: RestDefectTypeGroups,
    private val parser: DateTimeParser
) {
    /**
     * Builds an entity from one server result. The id of 0 is later replaced by the local id when
     * a matching row exists. A document id that is missing from normativeDocuments throws
     * NotFound, and a malformed UUID string makes UUID.fromString throw.
     */
    private fun resultToEntity(
        defectTypeGroupResult: DefectTypeGroupResult,
        normativeDocuments: Map<UUID, Int>,
        groupRecordMap: Map<UUID, Int>
    ): DefectTypeGroupEntity {
        return DefectTypeGroupEntity(
            id = 0,
            externalId = UUID.fromString(defectTypeGroupResult.id),
            normativeDocumentId = normativeDocuments[
                UUID.fromString(defectTypeGroupResult.documentId)
            ] ?: throw NotFound("Normative Document by Defect Type Group ${defectTypeGroupResult.id}"),
            name = defectTypeGroupResult.name,
            season = defectTypeGroupResult.season?.let(Season.Companion::fromNameSrv),
            constructionElementGroupReportId = defectTypeGroupResult.reportGroupId?.let {
                // The report group is optional but must resolve when present. A null reportGroupId
                // leaves the column null, while a UUID that is not in groupRecordMap throws
                // NotFound and stops the conversion.
                groupRecordMap[UUID.fromString(it)]
                    ?: throw NotFound("constructionElementGroupReport")
            },
            updatedTs = parser.parse(defectTypeGroupResult.updateTs),
        )
    }

    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        normativeDocuments: Map<UUID, Int>,
        groupReportsMap: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // Outside a full sync, only the already stored external id to local id mapping is returned
        if (scenario != SynchronizationScenario.FULL) {
            val syncedIds = dao.selectSyncOnce()
            return syncedIds.associate {
                it.externalId to it.id
            }
        }

        // Whatever syncEntity returns is passed straight back to the caller.
        return syncEntity(
            getDbEntries = { dao.selectAll() },
            fetchServerEntries = {
                api.getDefectTypeGroups().body() ?: throw RestException.NullBody
            },
            mapServerResult = { result ->
                resultToEntity(result, normativeDocuments, groupReportsMap)
            },
            // Server data wins, but an existing local row keeps its id
            replaceWithLocalId = { serverUnit, localUnit ->
                localUnit?.let {
                    // For example, a server entity with id 0 and a local row with id 7 produce a
                    // copy with id 7, so the stored row keeps its id.
                    serverUnit.copy(id = localUnit.id)
                } ?: serverUnit
            },
            update = { dao.update(it) },
            insert = { dao.insert(it) },
            updateSyncInfo = { state ->
                synchronizationObserver.setCurrentItemStatus(SyncInfoItem.DEFECT_TYPE_GROUPS, state)
            },
            deleteEntries = { typeGroups ->
                coroutineScope {
                    // Deletes run one after another in list order.
                    typeGroups.forEach { typeGroup ->
                        dao.delete(typeGroup)
                    }
                }
            }
        )
    }
}
