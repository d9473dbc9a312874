/*
 * Keeps the local normative-document table in line with the server and returns a map from each
 * document's external UUID to its local row id. Outside a full sync it only reads the database.
 * For a full sync it hands SyncEntityV2 a set of callbacks for reading local rows, fetching and
 * mapping server rows, carrying over local ids, writing and deleting rows, and reporting progress
 * to the observer.
 */
package com.selleza.indorcurator.synchronization.domain.usecases.normativeDocument

import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestNormativeDocuments
import com.selleza.indorcurator.network.curator.model.download.defecttypes.NormativeDocumentResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItem
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationObserver
import com.selleza.indorcurator.synchronization.domain.model.SynchronizationScenario
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import kotlinx.coroutines.coroutineScope
import java.util.UUID

class SyncNormativeDocuments(
    private val syncEntity: SyncEntityV2<NormativeDocumentEntity, NormativeDocumentResult>,
    val dao: NormativeDocumentDao,
    private val api: RestNormativeDocuments,
    private val parser: DateTimeParser,
) {
    suspend operator fun invoke(
        scenario: SynchronizationScenario,
        synchronizationObserver: SynchronizationObserver,
    ): Map<UUID, Int> {
        // Any scenario other than FULL makes no network call and builds the map from
        // selectSyncOnce alone.
        if (scenario != SynchronizationScenario.FULL)
            return dao.selectSyncOnce().associate { it.externalId to it.id }

        return syncEntity(
            getDbEntries = {
                dao.selectAll()
            },
            fetchServerEntries = {
                api.getNormativeDocuments().body()
                    ?: throw RestException.NullBody
            },
            mapServerResult = {
                resultToEntity(it)
            },
            replaceWithLocalId = { serverDocument, localDocument ->
                if (localDocument != null) {
                    // Copying the local primary key makes the update hit the existing row instead
                    // of writing the placeholder id 0 set by resultToEntity.
                    serverDocument.copy(id = localDocument.id)
                } else {
                    // A server document with no local match keeps id 0 and is handed on as it was
                    // mapped.
                    serverDocument
                }
            },
            update = { normativeDocument ->
                dao.update(normativeDocument)
            },
            insert = { normativeDocument ->
                dao.insert(normativeDocument)
            },
            updateSyncInfo = { syncStatus ->
                synchronizationObserver.setCurrentItemStatus(
                    SyncInfoItem.NORMATIVE_DOCUMENTS,
                    syncStatus
                )
            },
            deleteEntries = { normativeDocumentsToDelete ->
                coroutineScope {
                    // Each delete is awaited before the next starts, so the rows are removed one
                    // after another.
                    normativeDocumentsToDelete.forEach {
                        dao.delete(it)
                    }
                }
            },
        )
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed server id, which stops the
     * mapping of that result.
     */
    private fun resultToEntity(normativeDocumentResult: NormativeDocumentResult): NormativeDocumentEntity =
        NormativeDocumentEntity(
            id = 0,
            externalId = UUID.fromString(normativeDocumentResult.id),
            shortName = normativeDocumentResult.shortName,
            fullName = normativeDocumentResult.fullName,
            url = normativeDocumentResult.url,
            priority = normativeDocumentResult.priority,
            updatedTs = parser.parse(normativeDocumentResult.updateTs),
            isArchive = normativeDocumentResult.isArchive,
        )
}
