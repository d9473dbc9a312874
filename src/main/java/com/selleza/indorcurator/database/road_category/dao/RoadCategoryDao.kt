/*
 * Room data access for road_category rows: lookups by local id or external id, whole-table reads,
 * inserts, updates, upserts and deletes, all declared as suspend functions.
 */
package com.selleza.indorcurator.database.road_category.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity

@Dao
interface RoadCategoryDao {

    @Query("DELETE FROM road_category WHERE id == :id")
    suspend fun deleteById(id: Int)

    // Deletes one by one through deleteById
    suspend fun deleteByIds(categoryIds: List<Int>) {
        // Each id runs its own DELETE; ids with no row delete nothing, and an empty list issues no
        // query.
        categoryIds.forEach { deleteById(it) }
    }

    @Query("SELECT * FROM road_category WHERE id == :id")
    suspend fun getById(id: Int): RoadCategoryEntity?

    @Query("SELECT id, external_id AS externalId FROM road_category")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * Returns null when no row has this external id.
     */
    @Query("SELECT id FROM road_category WHERE external_id == :id")
    suspend fun selectDbIdByServerId(id: String): Int?

    @Query("SELECT * FROM road_category")
    suspend fun selectAllOnce(): List<RoadCategoryEntity>

    /**
     * Inserts, and on a constraint conflict falls back to updating the row with the same primary
     * key.
     */
    @Upsert
    suspend fun upsert(category: RoadCategoryEntity): Long

    @Upsert
    suspend fun bulkUpsert(categories: List<RoadCategoryEntity>): List<Long>

    @Insert
    suspend fun insert(roadCategory: RoadCategoryEntity): Long

    @Update
    suspend fun update(roadCategory: RoadCategoryEntity)

    @Delete
    suspend fun delete(roadCategory: RoadCategoryEntity)

    @Query("DELETE FROM road_category")
    suspend fun deleteAll()
}
