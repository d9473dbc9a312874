/*
 * Room data access for the controlled_section table. It covers writes by entity or id, one-shot
 * lookups by internal or external id, and reads of the sections that belong to one controlled
 * object, optionally narrowed by driving direction. Suspend methods return a snapshot, and the
 * Flow methods re-emit whenever the table changes. deleteByIds builds on deleteById, and
 * selectSyncOnce yields id pairs for matching local rows to external ids.
 */
package com.selleza.indorcurator.database.controlled_section.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selleza.indorcurator.database.GUIDtoDbId
import com.selleza.indorcurator.database.controlled_section.entity.CONTROLLED_SECTION_CONTROLLED_OBJECT_ID
import com.selleza.indorcurator.database.controlled_section.entity.CONTROLLED_SECTION_DRIVING_DIRECTION_ID
import com.selleza.indorcurator.database.controlled_section.entity.CONTROLLED_SECTION_EXTERNAL_ID
import com.selleza.indorcurator.database.controlled_section.entity.CONTROLLED_SECTION_ID
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import kotlinx.coroutines.flow.Flow
import java.util.UUID

@Dao
interface ControlledSectionDao {
    /**
     * When Room's upsert finds an existing row by primary key, it updates that row and returns -1;
     * otherwise it returns the new rowId.
     */
    @Upsert
    suspend fun upsert(controlledSection: ControlledSectionEntity): Long

    /**
     * A primary key clash throws and leaves the existing row untouched, unlike upsert, which would
     * overwrite it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(controlledSection: ControlledSectionEntity): Long

    /**
     * Matches the row by primary key; when no row matches, nothing changes and no error is raised.
     */
    @Update
    suspend fun update(controlledSection: ControlledSectionEntity)

    /**
     * The aliases id and externalId must match GUIDtoDbId's property names for Room to map the columns.
     */
    @Query("SELECT id, external_id AS externalId FROM controlled_section")
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Delete
    suspend fun delete(controlledSection: ControlledSectionEntity)

    /**
     * Returns null when no section has this id.
     */
    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_ID = :controlledSectionId")
    suspend fun getById(controlledSectionId: Int): ControlledSectionEntity?

    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_EXTERNAL_ID = :controlledSectionExternalId")
    suspend fun getByExternalId(controlledSectionExternalId: UUID): ControlledSectionEntity?

    @Query("SELECT $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID FROM controlled_section WHERE $CONTROLLED_SECTION_ID = :controlledSectionId")
    suspend fun getControlledObjectId(controlledSectionId: Int): Int?

    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_ID = :controlledSectionId")
    suspend fun getByIdLegacy(controlledSectionId: Int): ControlledSectionEntity?

    @Query("SELECT * FROM controlled_section")
    suspend fun selectAllOnce(): List<ControlledSectionEntity>

    /**
     * The Flow emits the current rows and re-queries on every write to controlled_section, whereas
     * selectAll below returns a single snapshot.
     */
    @Query("SELECT * FROM controlled_section")
    fun selectAllFlow(): Flow<List<ControlledSectionEntity>>

    @Query("SELECT * FROM controlled_section")
    suspend fun selectAll(): List<ControlledSectionEntity>

    // A null driving direction leaves the sections unfiltered by direction
    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId AND (:drivingDirectionId IS NULL OR $CONTROLLED_SECTION_DRIVING_DIRECTION_ID = :drivingDirectionId)")
    fun selectAllFlow(controlledObjectId: Int, drivingDirectionId: Int? = null): Flow<List<ControlledSectionEntity>>

    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId")
    fun selectByControlledObjectIdFlow(controlledObjectId: Int): Flow<List<ControlledSectionEntity>>

    /**
     * Sections with a null direction never match, because equality with null is not true in SQL.
     */
    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId AND $CONTROLLED_SECTION_DRIVING_DIRECTION_ID = :drivingDirection")
    fun selectByControlledObjectIdWithDrivingDirection(
        controlledObjectId: Int,
        drivingDirection: DrivingDirection,
    ): Flow<List<ControlledSectionEntity>>

    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId")
    suspend fun selectByControlledObjectId(controlledObjectId: Int): List<ControlledSectionEntity>

    /**
     * The != comparison leaves out sections whose direction is null.
     */
    @Query("SELECT * FROM controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId AND $CONTROLLED_SECTION_DRIVING_DIRECTION_ID != :drivingDirection")
    suspend fun selectByControlledObjectIdExceptGivenDrivingDirection(
        controlledObjectId: Int,
        drivingDirection: DrivingDirection,
    ): List<ControlledSectionEntity>

    /**
     * Deleting an id that does not exist affects no rows and raises no error.
     */
    @Query("DELETE FROM controlled_section WHERE $CONTROLLED_SECTION_ID = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one DELETE per id in list order, not as a single transaction, so a failure partway
     * keeps the rows already deleted; an empty list does nothing.
     */
    suspend fun deleteByIds(controlledSectionIds: List<Int>) = controlledSectionIds.forEach { id -> deleteById(id) }

    @Query("DELETE FROM controlled_section")
    suspend fun deleteAll()

    /**
     * Returns null when no section carries this external id.
     */
    @Query("SELECT $CONTROLLED_SECTION_ID FROM controlled_section WHERE $CONTROLLED_SECTION_EXTERNAL_ID = :controlledSectionExternalId")
    suspend fun getDbIdByServerId(controlledSectionExternalId: String): Int?
}
