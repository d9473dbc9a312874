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
     * Returns the rowId when a row is inserted, or -1 when an existing row was updated.
     */
    @Upsert
    suspend fun upsert(controlledSection: ControlledSectionEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(controlledSection: ControlledSectionEntity): Long

    @Update
    suspend fun update(controlledSection: ControlledSectionEntity)

    /**
     * The aliases id and guId must match GUIDtoDbId's property names for Room to map the columns.
     */
    @Query(
        """
        SELECT 
            ${CONTROLLED_SECTION_ID} as id,
            ${CONTROLLED_SECTION_EXTERNAL_ID} as guId
        FROM scan_controlled_section
    """
    )
    suspend fun selectSyncOnce(): List<GUIDtoDbId>

    @Delete
    suspend fun delete(controlledSection: ControlledSectionEntity)

    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_ID = :controlledSectionId")
    suspend fun getById(controlledSectionId: Int): ControlledSectionEntity?

    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_EXTERNAL_ID = :controlledSectionExternalId")
    suspend fun getByExternalId(controlledSectionExternalId: UUID): ControlledSectionEntity

    /**
     * Null when no section has this id or its controlled-object column is null.
     */
    @Query("SELECT $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID FROM scan_controlled_section WHERE $CONTROLLED_SECTION_ID = :controlledSectionId")
    suspend fun getControlledObjectId(controlledSectionId: Int): Int?

    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_ID = :controlledSectionId")
    suspend fun getByIdLegacy(controlledSectionId: Int): ControlledSectionEntity?

    @Query("SELECT * FROM scan_controlled_section")
    suspend fun selectAllOnce(): List<ControlledSectionEntity>

    @Query("SELECT * FROM scan_controlled_section")
    fun selectAllFlow(): Flow<List<ControlledSectionEntity>>

    @Query("SELECT * FROM scan_controlled_section")
    suspend fun selectAll(): List<ControlledSectionEntity>

    // A null driving direction leaves the sections unfiltered by direction
    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId AND (:drivingDirectionId IS NULL OR $CONTROLLED_SECTION_DRIVING_DIRECTION_ID = :drivingDirectionId)")
    fun selectAllFlow(controlledObjectId: Int, drivingDirectionId: Int? = null): Flow<List<ControlledSectionEntity>>

    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId")
    fun selectByControlledObjectIdFlow(controlledObjectId: Int): Flow<List<ControlledSectionEntity>>

    /**
     * Sections with the given direction are returned together with those coded 'BOTH'. A section
     * whose direction id is null matches neither.
     */
    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId AND ($CONTROLLED_SECTION_DRIVING_DIRECTION_ID = (SELECT id from scan_driving_direction WHERE code = :drivingDirection) OR $CONTROLLED_SECTION_DRIVING_DIRECTION_ID = (SELECT id from scan_driving_direction WHERE code = 'BOTH'))")
    fun selectByControlledObjectIdWithDrivingDirection(
        controlledObjectId: Int,
        drivingDirection: DrivingDirection,
    ): Flow<List<ControlledSectionEntity>>

    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId")
    suspend fun selectByControlledObjectId(controlledObjectId: Int): List<ControlledSectionEntity>

    /**
     * The != comparison leaves out sections whose direction id is null. If no direction row has
     * this code, the subquery is NULL and nothing is returned.
     */
    @Query("SELECT * FROM scan_controlled_section WHERE $CONTROLLED_SECTION_CONTROLLED_OBJECT_ID = :controlledObjectId AND $CONTROLLED_SECTION_DRIVING_DIRECTION_ID != (SELECT id from scan_driving_direction WHERE code = :drivingDirection)")
    suspend fun selectByControlledObjectIdExceptGivenDrivingDirection(
        controlledObjectId: Int,
        drivingDirection: DrivingDirection,
    ): List<ControlledSectionEntity>

    @Query("DELETE FROM scan_controlled_section WHERE $CONTROLLED_SECTION_ID = :id")
    suspend fun deleteById(id: Int)

    /**
     * Runs one delete statement per id, in list order. An exception partway keeps the earlier
     * deletions, and an empty list deletes nothing.
     */
    suspend fun deleteByIds(controlledSectionIds: List<Int>) = controlledSectionIds.forEach { id -> deleteById(id) }

    @Query("DELETE FROM scan_controlled_section")
    suspend fun deleteAll()

    /**
     * Returns null when no section has this external id.
     */
    @Query("SELECT $CONTROLLED_SECTION_ID FROM scan_controlled_section WHERE $CONTROLLED_SECTION_EXTERNAL_ID = :controlledSectionExternalId")
    suspend fun getDbIdByServerId(controlledSectionExternalId: String): Int?
}
