/*
 * Reads and writes construction_element_group rows through Room. Writers take whole entities or
 * local ids. Readers look rows up by the external_id UUID, or return the table once, either as
 * entities or as id/externalId pairs for synchronization. Every method except selectByExternalId
 * is suspend, so only that lookup blocks its caller.
 */
package com.selleza.indorcurator.database.construction_element_group.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.construction_element_group.entity.ConstructionElementGroupEntity
import java.util.UUID

@Dao
interface ConstructionElementGroupDao {

    /**
     * REPLACE deletes any row that clashes on a key, inserts the new one and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(constructionElementGroup: ConstructionElementGroupEntity): Long

    @Upsert
    suspend fun bulkUpsert(it: List<ConstructionElementGroupEntity>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(constructionElementGroup: ConstructionElementGroupEntity)

    @Delete
    suspend fun delete(constructionElementGroup: ConstructionElementGroupEntity)

    @Query("DELETE FROM construction_element_group where id= :id")
    suspend fun deleteById(id: Int)

    // deletes the groups one by one
    suspend fun deleteByIds(groupIds: List<Int>): Unit = groupIds.forEach { deleteById(it) }

    @Query("DELETE FROM construction_element_group")
    suspend fun deleteAll()

    @Upsert
    suspend fun upsert(group: ConstructionElementGroupEntity): Long

    /**
     * Blocking, not suspend. external_id is indexed but not unique, so when several rows match,
     * Room returns the first one, and it returns null when none match.
     */
    @Query("SELECT * FROM construction_element_group WHERE external_id = :id")
    fun selectByExternalId(id: UUID): ConstructionElementGroupEntity?

    @Query("SELECT id FROM construction_element_group WHERE external_id = :groupId")
    suspend fun selectIdByServerId(groupId: String): Int?

    // uncached
    @Query("SELECT * FROM construction_element_group")
    suspend fun selectAllOnce(): List<ConstructionElementGroupEntity>

    // for synchronization
    @Query("SELECT id, external_id AS externalId FROM construction_element_group")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>
}
