package com.selleza.indorcurator.database.controlled_object.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_object.pojo.ControlledObjectTransfer
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface ControlledObjectDao {

    /**
     * The default conflict strategy is ABORT, so a duplicate primary key fails here instead of
     * overwriting the existing row.
     */
    @Insert
    suspend fun insert(controlledObject: ControlledObjectEntity): Long

    @Update
    suspend fun update(controlledObject: ControlledObjectEntity)

    /**
     * REPLACE deletes any row that conflicts on a unique key and inserts this one, so the row is
     * rewritten rather than updated in place. Returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(controlledObject: ControlledObjectEntity): Long

    @Query("DELETE FROM controlled_objects WHERE id = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one DELETE per id. Ids with no row are skipped without error, and an empty list runs no
     * query.
     */
    suspend fun deleteByIds(controlledObjectIds: List<Int>) {
        for (id in controlledObjectIds) {
            deleteById(id)
        }
    }

    @Query("DELETE FROM controlled_objects")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(controlledObject: ControlledObjectEntity): Unit

    /**
     * Room emits the whole list again whenever controlled_objects changes.
     */
    @Query("SELECT * FROM controlled_objects")
    fun selectAllFlow(): Flow<List<ControlledObjectEntity>>

    @Query("SELECT * FROM controlled_objects")
    suspend fun selectAllOnce(): List<ControlledObjectEntity>

    /**
     * Reads only these three columns. Room maps them to ControlledObjectTransfer by column name.
     */
    @Query("SELECT id, external_id, updated_ts FROM controlled_objects")
    suspend fun selectAllNew(): List<ControlledObjectTransfer>

    @Query("SELECT id,external_id,updated_ts FROM controlled_objects")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM controlled_objects WHERE id = :controlledObjectId LIMIT 1")
    fun selectByIdAsFlow(controlledObjectId: Int): Flow<ControlledObjectEntity>

    @Query("SELECT name FROM controlled_objects WHERE id = :controlledObjectId")
    suspend fun getNameById(controlledObjectId: Int): String

    @Query("SELECT id,external_id, updated_ts FROM controlled_objects WHERE external_id =:externalId")
    suspend fun getByExternalId(externalId: UUID): ControlledObjectTransfer

    @Query("SELECT id,external_id, updated_ts FROM controlled_objects WHERE id = :controlledObjectId")
    suspend fun getById(controlledObjectId: Int): ControlledObjectTransfer

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM controlled_objects WHERE id = :controlledObjectId")
    suspend fun getByIdLegacy(controlledObjectId: Int): ControlledObjectEntity?

    @Query("SELECT external_id FROM controlled_objects WHERE id = :controlledObjectId")
    suspend fun getExternalIdByLocal(controlledObjectId: Int): UUID

    @Query("SELECT id FROM controlled_objects WHERE external_id = :controlledObjectId")
    suspend fun getIdByExternalId(controlledObjectId: String): Int?

    @Query(
        "SELECT co.external_id FROM MeasurementSession ms JOIN controlled_objects co ON ms.controlledObjectId = co.id WHERE ms.id = :inspectionId"
    )
    /**
     * Returns the external_id of each object linked to the inspection through MeasurementSession,
     * or an empty list if no session row matches.
     */
    suspend fun selectControlledObjectServerIdsByInspectionId(inspectionId: Int): List<UUID>

    @Query("SELECT external_id FROM controlled_objects WHERE id =:id")
    suspend fun getServerIdByDbId(id: Int) : UUID?
}
