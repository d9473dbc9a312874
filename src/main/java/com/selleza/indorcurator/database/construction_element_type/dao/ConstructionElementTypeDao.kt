/*
 * Room data access for construction_element_type rows: single and bulk writes, deletes, full reads
 * as a list or a live Flow, and lookups that translate between local integer ids and server UUIDs.
 * Writes and lookups are suspend functions, while selectAllOnce and getById are plain calls that
 * block their caller.
 */
package com.selleza.indorcurator.database.construction_element_type.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface ConstructionElementTypeDao {
    /**
     * With the default conflict strategy, inserting a row whose id already exists throws instead
     * of overwriting. On success it returns the new rowid.
     */
    @Insert()
    suspend fun insert(constructionElementType: ConstructionElementTypeEntity): Long

    /**
     * REPLACE deletes any conflicting row and then inserts the new one, rather than updating it in
     * place. The result holds one rowid per input entity, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun bulkUpsert(it: List<ConstructionElementTypeEntity>): List<Long>

    @Update
    suspend fun update(constructionElementType: ConstructionElementTypeEntity)

    @Delete
    suspend fun delete(constructionElementType: ConstructionElementTypeEntity)

    @Query("DELETE FROM construction_element_type WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * The transaction makes the per-id deletes commit together or not at all. An empty list, or an
     * id with no row, deletes nothing.
     */
    @Transaction
    suspend fun deleteByIds(typeIds: List<Int>) {
        typeIds.forEach {
            deleteById(it)
        }
    }

    @Query("SELECT * FROM construction_element_type")
    fun selectAllOnce(): List<ConstructionElementTypeEntity>

    @Query("SELECT * FROM construction_element_type WHERE id = :id")
    fun getById(id: Int): ConstructionElementTypeEntity

    /**
     * Room emits the whole list again each time the table changes.
     */
    @Query("SELECT * FROM construction_element_type")
    fun selectAllFlow(): Flow<List<ConstructionElementTypeEntity>>

    @Query("DELETE FROM construction_element_type")
    suspend fun deleteAll()

    /**
     * The alias makes the column names match GUIDtoDbId's properties, so Room can fill them by
     * name.
     */
    @Query("SELECT id, external_id AS externalId FROM construction_element_type")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>


    @Upsert
    suspend fun upsert(constructionElementType: ConstructionElementTypeEntity): Long


    @Query("SELECT external_id AS externalId FROM construction_element_type WHERE id = :id")
    suspend fun getServerIdById(id: Int): UUID?

    @Query("SELECT id FROM construction_element_type WHERE external_id = :id")
    suspend fun getIdByServerId(id: String): Int?

    @Query("SELECT type_name FROM construction_element_type WHERE id = :constructionElementId")
    suspend fun getNameById(constructionElementId: Int): String?

    @Query("SELECT external_id FROM construction_element_type WHERE id IN (" +
                "SELECT construction_element_type_id FROM inspection_construction_element_type_ref " +
                "WHERE inspection_id = :inspectionId" +
            ")")
    /**
     * Using IN over the subquery returns each matching type once, even if the ref table links it
     * to the inspection several times. The order of the rows is not specified.
     */
    suspend fun getConstructionElementTypeServerIdsByInspectionId(inspectionId: Int): List<UUID?>
}
