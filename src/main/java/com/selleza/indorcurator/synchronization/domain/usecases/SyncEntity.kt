/*
 * Reconciles local database rows with a server list on the IO dispatcher, doing every read, fetch,
 * mapping, write and delete through caller-supplied lambdas. Each mapped server entry is matched
 * to the local row with the same externalId, and the entries are handled concurrently: one is
 * upserted when it has no local row or the local row is stale. Progress goes to the optional
 * callback. Local rows missing from the result are then deleted, and the map from externalId to id
 * is returned.
 */
package com.selleza.indorcurator.synchronization.domain.usecases

import android.util.Log
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.model.download.ServerResult
import com.selleza.indorcurator.synchronization.domain.model.SyncInfoItemState
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.withContext

class SyncEntity<T: SynchronizeEntity, R : ServerResult> {

    suspend operator fun invoke(
        getDbEntries: suspend () -> List<T>,
        fetchServerEntries: suspend () -> List<R>,
        mapServerResult: (R) -> T,
        upsertEntry: suspend (T, T?) -> T,
        updateSyncInfo: (suspend (SyncInfoItemState) -> Unit)? = null,
        deleteEntries: suspend (List<T>) -> Unit,
    ): Map<UUID, Int> = withContext(Dispatchers.IO) {
        updateSyncInfo?.invoke(SyncInfoItemState.Fetching)
        val dbEntries = getDbEntries()

        // Holds ids of server items that mapServerResult rejected with RestException.NullField;
        // those items are dropped.
        val validationErrorIds = mutableSetOf<UUID>()
        val serverEntries = fetchServerEntries()
            .mapNotNull { item ->
                try {
                    mapServerResult(item)
                } catch (_: RestException.NullField) {
                    validationErrorIds.add(UUID.fromString(item.id))
                    null
                }
            }
            .toSet()

        // Counted after toSet, so mapped entries that are equal under T's equals count once.
        val totalRecCount = serverEntries.size
        // Shared by the concurrent async blocks; updateAndGet increments atomically, so each
        // Processing report carries a distinct count.
        val currentCount = MutableStateFlow(0)
        // If several local rows share an externalId, associateBy keeps the last one.
        val dbEntriesMap = dbEntries.associateBy { it.externalId }

        val resultEntries = serverEntries
            .map { serverEntry: T ->
                async {
                    val dbEntry = dbEntriesMap[serverEntry.externalId]

                    val dbTimestampIsNull = dbEntry?.updatedTs == null
                    val serverTimestampIsNull = serverEntry.updatedTs == null
                    // A missing timestamp on either side counts as stale, so db null with server
                    // 5, or db 3 with server null, upserts; equal timestamps keep the local row.
                    val dbTimestampIsLessThanServer =
                        if (dbTimestampIsNull || serverTimestampIsNull) true
                        else dbEntry!!.updatedTs!! < serverEntry.updatedTs!!

                    (
                            if (dbEntry == null || dbTimestampIsLessThanServer) {
                                upsertEntry(serverEntry, dbEntry)
                            } else {
                                dbEntry
                            }
                            ).let {
                            updateSyncInfo?.invoke(
                                SyncInfoItemState.Processing(
                                    currentCount.updateAndGet { it + 1 },
                                    totalRecCount
                                )
                            )
                            (serverEntry.externalId to it.id)
                        }
                }
            }.awaitAll().toMap()

        val dbEntriesAfter = getDbEntries()
        Log.d("getDbEntries", dbEntriesAfter.toString())

        // Local rows whose externalId is absent from resultEntries are deleted, including rows
        // whose server item was dropped during validation.
        dbEntries
            .filter { entry -> resultEntries[entry.externalId] == null }
            .also { deleteEntries(it) }

        updateSyncInfo?.invoke(SyncInfoItemState.Done(totalRecCount))

        resultEntries
    }
}
