/*
 * Keeps stored inspection types in line with the server and yields a map from their external UUIDs
 * to local integer ids. Outside a full sync it only reads the stored mapping. A full sync passes
 * database reads, the server fetch, mapping, id merging, writes, deletes and progress reporting to
 * SyncEntityV2 as lambdas. Since resultToEntity looks up each normative document in documentsMap,
 * documents must be mapped before this runs.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.inspectionType

import com.selleza.indorcurator.database.NotFound
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestInspectionTypes
import com.selleza.indorcurator.network.curator.model.download.InspectionTypeResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncInspectionTypes(
    private val syncEntity: SyncEntityV2<InspectionTypeEntity, InspectionTypeResult>,
    private val dao: InspectionTypeDao,
    private val api: RestInspectionTypes,
    private val parser: DateTimeParser,
) {
    suspend operator fun invoke(
        synchronizationScenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
        documentsMap: Map<UUID, Int>,
    ): Map<UUID, Int> {
        // Outside a full sync only the already stored external-to-local id mapping is returned
        if (synchronizationScenario != SynchronizationScenario.FULL) {
            // If two stored rows share an externalId, associate keeps the later one.
            return dao.selectSyncOnce().associate { it.externalId to it.id }
        }

        // A null response body raises RestException.NullBody instead of counting as an empty list.
        // A matched local row lends its id to the server copy so the write targets that row.
        // Unmatched entries keep the id 0 set by resultToEntity.
        return syncEntity(
            getDbEntries = { dao.selectAll() },
            fetchServerEntries = {
                api.getInspectionTypes().body() ?: throw RestException.NullBody
            },
            mapServerResult = { resultToEntity(it, documentsMap) },
            replaceWithLocalId = { serverUnit, localUnit ->
                localUnit?.let { serverUnit.copy(id = it.id) } ?: serverUnit
            },
            update = { dao.update(it) },
            insert = { dao.insert(it) },
            updateSyncInfo = {
                synchronizationObserver.setCurrentItemStatus(
                    SyncInfoItem.INSPECTION_TYPES,
                    it
                )
            },
            deleteEntries = {
                coroutineScope {
                    // Deletes run one after another in list order, because this coroutineScope
                    // starts no child coroutines.
                    it.forEach { inspectionType ->
                        dao.delete(inspectionType)
                    }
                }
            }
        )
    }

    private fun resultToEntity(
        inspectionTypeResult: InspectionTypeResult,
        documentsMap: Map<UUID, Int>
    ): InspectionTypeEntity {
        // A document missing from documentsMap aborts the conversion with NotFound naming this
        // inspection type. A malformed UUID string makes UUID.fromString throw instead.
        val normativeDocumentId = documentsMap[UUID.fromString(inspectionTypeResult.normativeDocument.id)]
            ?: throw NotFound("normativeDocument by InspectionType:" + inspectionTypeResult.id)
        // The id is 0 here and is only replaced when a local match exists.
        return InspectionTypeEntity(
            id = 0,
            externalId = UUID.fromString(inspectionTypeResult.id),
            name = inspectionTypeResult.name,
            code = inspectionTypeResult.code,
            inspectionKindName = inspectionTypeResult.inspectionKindName,
            participants = inspectionTypeResult.participants,
            regularity = inspectionTypeResult.regularity,
            normativeDocumentId = normativeDocumentId,
            parameters = inspectionTypeResult.parameters,
            results = inspectionTypeResult.results,
            priority = inspectionTypeResult.priority,
            updatedTs = parser.parse(inspectionTypeResult.updateTs),
        )
    }
}
