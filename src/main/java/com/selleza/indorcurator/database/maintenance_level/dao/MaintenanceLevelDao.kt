/*
 * Reads, writes and deletes maintenance_level rows through Room. selectSyncOnce and the
 * external_id lookups map server UUIDs onto local ids. Deleting a level also removes the
 * maintenance_criterion rows that reference it, because that table's foreign key cascades on
 * delete.
 */
package com.selleza.indorcurator.database.maintenance_level.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import java.util.UUID

@Dao
interface MaintenanceLevelDao {

    /**
     * An id conflict is resolved by updating the existing row in place, rather than deleting it
     * and inserting this one. The returned rowid is -1 when the row was updated.
     */
    @Upsert
    suspend fun insert(maintenanceLevel: MaintenanceLevelEntity): Long

    /**
     * Finds the row by primary key. When no row has that id, nothing changes.
     */
    @Update
    suspend fun update(maintenanceLevel: MaintenanceLevelEntity)

    @Delete
    suspend fun delete(maintenanceLevel: MaintenanceLevelEntity)

    @Query("DELETE FROM maintenance_level WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM maintenance_level")
    suspend fun deleteAll()

    /**
     * Runs every deleteById in one transaction, so either all listed ids are removed or none are.
     * An empty list does nothing, and ids with no row are skipped.
     */
    @Transaction
    suspend fun deleteByIds(levelIds: List<Int>) {
        levelIds.forEach {
            deleteById(it)
        }
    }

    @Upsert
    suspend fun upsert(level: MaintenanceLevelEntity): Long

    /**
     * Returns one rowid per entity, in list order, with -1 for each entity that updated an
     * existing row.
     */
    @Upsert
    suspend fun bulkUpsert(it: List<MaintenanceLevelEntity>): List<Long>

    @Query("SELECT * FROM maintenance_level WHERE id = :id")
    suspend fun getById(id: Int): MaintenanceLevelEntity

    /**
     * This is not a suspend function, so the query runs on the calling thread.
     */
    @Query("SELECT * FROM maintenance_level WHERE external_id = :id")
    fun selectByServerId(id: UUID): MaintenanceLevelEntity

    /**
     * Returns null when no row matches. Because external_id is not unique, several matches still
     * yield only one id.
     */
    @Query("SELECT id FROM maintenance_level WHERE external_id = :id")
    suspend fun selectDbIdByServerId(id: String): Int?

    @Query("SELECT id, external_id AS externalId FROM maintenance_level")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM maintenance_level")
    suspend fun selectAllOnce(): List<MaintenanceLevelEntity>

    @Query("SELECT * FROM maintenance_level WHERE normative_document_id = :normativeDocumentId")
    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int): List<MaintenanceLevelEntity>

    @Query("SELECT * FROM maintenance_level WHERE normative_document_id = :normativeDocumentId")
    suspend fun selectByNormativeDocumentIdLegacy(normativeDocumentId: Int): List<MaintenanceLevelEntity>

}
