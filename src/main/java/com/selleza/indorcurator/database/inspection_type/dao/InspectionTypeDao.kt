/*
 * Gives suspend access to the inspection_type table: inserts, updates and deletes, lookups by
 * local id or external_id, and the id-to-external_id pairs used for syncing.
 */
package com.selleza.indorcurator.database.inspection_type.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import java.util.UUID

@Dao
interface InspectionTypeDao {
    /**
     * With the default id 0, SQLite assigns a new id, so REPLACE only acts when the given nonzero
     * id already exists: that row is deleted and the new one is inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(inspectionType: InspectionTypeEntity): Long

    /**
     * This is a REPLACE insert like insert, returning one row id per list element in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(it: List<InspectionTypeEntity>): List<Long>

    @Update
    suspend fun update(inspectionType: InspectionTypeEntity)


    @Delete
    suspend fun delete(inspectionType: InspectionTypeEntity)

    @Query("SELECT * FROM inspection_type")
    suspend fun selectAll(): List<InspectionTypeEntity>


    @Query("DELETE FROM inspection_type")
    suspend fun deleteAll()

    @Query("SELECT id FROM inspection_type WHERE external_id LIKE :serverId")
    suspend fun getIdByServerId(serverId: String): Int?

    @Query("SELECT id, external_id AS externalId FROM inspection_type")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM inspection_type WHERE id = :id")
    suspend fun getById(id: Int): InspectionTypeEntity?

    @Query("SELECT * FROM inspection_type WHERE external_id LIKE :id")
    suspend fun getByServerId(id: UUID): InspectionTypeEntity?


    @Upsert
    suspend fun upsert(type: InspectionTypeEntity): Long

    /**
     * Runs the same query as getById.
     */
    @Query("SELECT * FROM inspection_type WHERE id = :id")
    suspend fun selectById(id: Int): InspectionTypeEntity?

    @Query("SELECT external_id FROM inspection_type WHERE id = :id")
    suspend fun selectServerIdById(id: Int): UUID?

    @Query("DELETE FROM inspection_type WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs the same query as selectServerIdById.
     */
    @Query("SELECT external_id FROM inspection_type WHERE id = :id")
    suspend fun getServerIdById(id: Int): UUID?

    @Query("SELECT name FROM inspection_type WHERE id = :typeId")
    suspend fun getNameById(typeId: Int): String

    /**
     * Issues one DELETE per id in list order; an empty list deletes nothing and an id with no row
     * is skipped without error.
     */
    suspend fun deleteByIds(typeIds: List<Int>) {
        typeIds.forEach { deleteById(it) }
    }
}
