/*
 * Reads and writes rows of normative_document through Room, which generates each query from its
 * annotation. Callers can change rows one at a time or in bulk, map local ids to external UUIDs
 * for sync, or observe the table through Flows. deleteByIds, the only method with a body, loops
 * over deleteById.
 */
package com.selleza.indorcurator.database.normative_document.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * Access to normative_document. Lookups by id or externalId, and the sync listing, feed
 * GUIDtoDbId for matching local rows to server ids.
 */
@Dao
interface NormativeDocumentDao {
    /**
     * The default conflict strategy aborts, so inserting an id that already exists throws; an id
     * of 0 lets SQLite assign a new key, which is returned.
     */
    @Insert
    suspend fun insert(normativeDocument: NormativeDocumentEntity): Long

    /**
     * Inserts when no row has the entity's primary key, otherwise updates that row in place.
     */
    @Upsert
    suspend fun upsert(document: NormativeDocumentEntity): Long

    @Update
    suspend fun update(normativeDocument: NormativeDocumentEntity)

    @Delete
    suspend fun delete(normativeDocument: NormativeDocumentEntity)

    @Query("DELETE FROM normative_document WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Issues one DELETE per id; ids with no matching row change nothing, and an empty list runs no
     * query.
     */
    suspend fun deleteByIds(normativeDocumentIds: List<Int>) {
        normativeDocumentIds.forEach { deleteById(it) }
    }

    @Query("SELECT * FROM normative_document WHERE id = :id")
    suspend fun getById(id: Int): NormativeDocumentEntity?

    @Query("SELECT * FROM normative_document")
    suspend fun selectAll(): List<NormativeDocumentEntity>

    @Query("DELETE FROM normative_document")
    suspend fun deleteAll()

    /**
     * The column aliases must match GUIDtoDbId's field names. external_id is returned under the
     * name externalId.
     */
    @Query("SELECT id, external_id AS externalId FROM normative_document")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Re-emits the whole list whenever the table changes; in ascending order SQLite puts rows with
     * null priority first.
     */
    @Query("SELECT * FROM normative_document ORDER BY priority")
    fun selectAllFlowSortedByPriority(): Flow<List<NormativeDocumentEntity>>

    @Query("SELECT * FROM normative_document")
    fun selectAllFlow(): Flow<List<NormativeDocumentEntity>>

    /**
     * Returns null when no row has that external id.
     */
    @Query("SELECT id FROM normative_document WHERE external_id = :externalId")
    suspend fun getIdByExternalId(externalId: UUID): Int?

    @Upsert
    suspend fun bulkUpsert(it: List<NormativeDocumentEntity>): List<Long>

    /**
     * short_name is non-null in the entity, so null here means there is no row with that id.
     */
    @Query("SELECT short_name FROM normative_document WHERE id = :normativeDocumentId")
    suspend fun getShortNameById(normativeDocumentId: Int): String?

    @Query("SELECT full_name FROM normative_document WHERE id = :normativeDocumentId")
    suspend fun getFullNameById(normativeDocumentId: Int): String?
}
