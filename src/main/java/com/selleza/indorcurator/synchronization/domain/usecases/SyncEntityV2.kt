/*
 * Reconciles a local table with a server list. Local rows are loaded and server results are mapped
 * to entities. Inside one transaction, each server entity is inserted when its externalId is
 * unknown locally, or updated when the local copy is older. Local rows whose externalId is absent
 * from the server data are then passed to deleteEntries outside that transaction. Progress flows
 * through the optional updateSyncInfo callback as Fetching, Processing counts, then Done, and the
 * result maps each server externalId to its local row id.
 */
package com.selleza.indorcurator.synchronization.domain.usecases

import android.util.Log
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.model.download.ServerResult
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import java.util.UUID

class SyncEntityV2<T : SynchronizeEntity, R : ServerResult>(
    private val transactionProvider: TransactionProvider,
) {
    /**
     * All database and network access comes in through these lambdas; replaceWithLocalId receives
     * the server entity and its matching local row, and its result is what update receives.
     */
    suspend operator fun invoke(
        getDbEntries: suspend () -> List<T>,
        fetchServerEntries: suspend () -> List<R>,
        mapServerResult: (R) -> T,
        replaceWithLocalId: suspend (T, T) -> T,
        update: suspend (T) -> Unit,
        insert: suspend (T) -> Long,
        updateSyncInfo: (suspend (SyncInfoItemState) -> Unit)? = null,
        deleteEntries: suspend (List<T>) -> Unit,
    ): Map<UUID, Int> {
        // Fetching data.
        updateSyncInfo?.invoke(SyncInfoItemState.Fetching)

        val dbEntities = getDbEntries()
        // Server entries with missing required fields are skipped.
        val serverEntities = fetchServerEntries().mapNotNull {
            try {
                mapServerResult(it)
            } catch (e: RestException.NullField) {
                null
            }
        }.toSet()
        // Processing is first reported as 0 of 0, before the mapped server count is used as the
        // total.
        var recordsCounter = 0
        updateSyncInfo?.invoke(SyncInfoItemState.Processing(recordsCounter, recordsCounter))

        // Insert or update server data to db.
        val dbUuids = dbEntities.associateBy { it.externalId }

        val serverToDbPairs = transactionProvider.runAsTransaction {
            serverEntities.associate { entity ->
                val dbEntity = dbUuids[entity.externalId]
                val localId = if (dbEntity == null) {
                    // A new row takes the id returned by insert, narrowed from Long to Int.
                    insert(entity).toInt()
                } else {
                    // A missing timestamp on either side counts as outdated local data.
                    val isDbTimestampLessThanServer = dbEntity.updatedTs?.let { dbTs ->
                        entity.updatedTs?.let { serverTs -> dbTs < serverTs }
                    } ?: true
                    // With equal timestamps, such as 9 and 9, the row is left unchanged but its id
                    // still goes into the result.
                    if (isDbTimestampLessThanServer) {
                        update(replaceWithLocalId(entity, dbEntity))
                    }
                    dbEntity.id
                }
                updateSyncInfo?.invoke(
                    SyncInfoItemState.Processing(++recordsCounter, serverEntities.size),
                )
                // If two server entities share an externalId, the later pair overwrites the
                // earlier one in the map.
                entity.externalId to localId
            }
        }

        // Find items missing on server and delete from db
        val de = dbEntities.filter { serverToDbPairs[it.externalId] == null }
        Log.d("entriesToDelete", de.toString())
        deleteEntries(de)

        updateSyncInfo?.invoke(SyncInfoItemState.Done(serverEntities.size))
        return serverToDbPairs
    }
}
