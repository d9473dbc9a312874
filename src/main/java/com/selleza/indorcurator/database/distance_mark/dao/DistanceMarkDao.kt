/*
 * Room access to the distance_mark table: reads all marks of one controlled object sorted by
 * km_value, reads every row, reads id and external_id pairs for sync, and inserts, updates,
 * upserts or deletes rows. Every method suspends, so callers run it from a coroutine.
 */
package com.selleza.indorcurator.database.distance_mark.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity

@Dao
interface DistanceMarkDao {
    @Query("SELECT * FROM distance_mark WHERE controlled_object_id = :controlledObjectId ORDER BY km_value")
    suspend fun selectByControlledObjectLegacy(controlledObjectId: Int): List<DistanceMarkEntity>

    @Query("SELECT * FROM distance_mark")
    suspend fun selectAllOnceLegacy(): List<DistanceMarkEntity>

    /**
     * Room matches result columns to fields by name, so external_id is aliased to externalId to
     * fill each GUIDtoDbId.
     */
    @Query("SELECT id, external_id AS externalId FROM distance_mark")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    /**
     * On a primary key conflict SQLite deletes the old row and inserts this one; the returned Long
     * is the new row id, which is generated when id is 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(distanceMark: DistanceMarkEntity): Long

    @Update
    suspend fun update(distanceMark: DistanceMarkEntity)

    @Delete
    suspend fun delete(distanceMark: DistanceMarkEntity)

    @Query("DELETE FROM distance_mark WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one DELETE per id, one after another with no shared transaction; an empty list deletes
     * nothing.
     */
    suspend fun deleteByIds(distanceMarkIds: List<Int>) {
        distanceMarkIds.forEach { markId -> deleteById(markId) }
    }

    @Query("DELETE FROM distance_mark")
    suspend fun deleteAll()

    /**
     * On a key conflict the existing row is updated in place rather than deleted and re-inserted
     * as with insert.
     */
    @Upsert
    suspend fun upsert(mark: DistanceMarkEntity): Long
}
