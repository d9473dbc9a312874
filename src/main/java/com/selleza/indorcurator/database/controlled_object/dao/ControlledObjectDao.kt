package com.selleza.indorcurator.database.controlled_object.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_object.pojo.ControlledObjectTransfer
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface ControlledObjectDao {

    /**
     * Uses Room's default ABORT conflict strategy, so inserting an entity whose id already exists
     * throws. Passing id 0 lets SQLite assign the key, and the returned Long is the new rowId.
     */
    @Insert
    suspend fun insert(controlledObject: ControlledObjectEntity): Long

    @Update
    suspend fun update(controlledObject: ControlledObjectEntity)

    /**
     * REPLACE can only trigger on a primary-key conflict, because external_id has a plain
     * non-unique index. An entity with id 0 is always inserted as a new row. An entity with an
     * existing id has its old row deleted and a new one inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(controlledObject: ControlledObjectEntity): Long

    @Query("DELETE FROM controlled_object WHERE id = :id")
    suspend fun deleteById(id: Int)

    suspend fun deleteByIds(controlledObjectIds: List<Int>) {
        for (id in controlledObjectIds) {
            deleteById(id)
        }
    }

    @Query("DELETE FROM controlled_object")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(controlledObject: ControlledObjectEntity): Unit

    /**
     * Room emits the whole list again whenever controlled_object changes.
     */
    @Query("SELECT * FROM controlled_object")
    fun selectAllFlow(): Flow<List<ControlledObjectEntity>>

    @Query("SELECT * FROM controlled_object")
    suspend fun selectAllOnce(): List<ControlledObjectEntity>

    @Transaction
    @Query("SELECT * FROM controlled_object")
    suspend fun selectAllNew(): List<ControlledObjectTransfer>

    /**
     * The alias renames external_id so Room can map the column onto a property named externalId in
     * the result type.
     */
    @Query("SELECT id, external_id AS externalId FROM controlled_object")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Query("SELECT * FROM controlled_object WHERE id = :controlledObjectId LIMIT 1")
    fun selectByIdAsFlow(controlledObjectId: Int): Flow<ControlledObjectEntity>

    @Query("SELECT name FROM controlled_object WHERE id = :controlledObjectId")
    suspend fun getNameById(controlledObjectId: Int): String

    @Transaction
    @Query("SELECT * FROM controlled_object WHERE external_id =:externalId")
    suspend fun getByExternalId(externalId: UUID): ControlledObjectTransfer

    @Transaction
    @Query("SELECT * FROM controlled_object WHERE id = :controlledObjectId")
    suspend fun getById(controlledObjectId: Int): ControlledObjectTransfer

    @Query("SELECT * FROM controlled_object WHERE id = :controlledObjectId")
    suspend fun getByIdLegacy(controlledObjectId: Int): ControlledObjectEntity?

    @Query("SELECT external_id FROM controlled_object WHERE id = :controlledObjectId")
    suspend fun getExternalIdByLocal(controlledObjectId: Int): UUID

    @Query("SELECT id FROM controlled_object WHERE external_id = :controlledObjectId")
    suspend fun getIdByExternalId(controlledObjectId: String): Int?

    @Query(
        "SELECT co.external_id FROM inspection_controlled_object_ref ref JOIN controlled_object co ON ref.controlled_object_id = co.id WHERE ref.inspection_id = :inspectionId"
    )
    /**
     * Returns the external_id of each object linked to the inspection through
     * inspection_controlled_object_ref, or an empty list if no link row matches.
     */
    suspend fun selectControlledObjectServerIdsByInspectionId(inspectionId: Int): List<UUID>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT external_id FROM controlled_object WHERE id =:id")
    suspend fun getServerIdByDbId(id: Int) : UUID?
}
