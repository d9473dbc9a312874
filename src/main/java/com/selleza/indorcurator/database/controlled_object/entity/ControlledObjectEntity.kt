/*
 * Room entity for the controlled_object table, also Parcelable so a row can be passed between
 * Android components. Its id, externalId and updatedTs are forwarded to SynchronizeEntity. Each
 * row references one maintenance level and one road category by foreign key.
 */
package com.selleza.indorcurator.database.controlled_object.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.DatabaseConstants
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import java.util.Date
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * Both foreign keys cascade. Deleting a maintenance level or road category deletes its controlled
 * objects, and changing a parent id rewrites the child column. The foreign-key columns are indexed
 * so cascades and joins avoid full scans. The external_id index is not unique, so duplicate server
 * ids are not rejected.
 */
@Entity(
    tableName = "controlled_object",
    foreignKeys = [
        ForeignKey(
            entity = MaintenanceLevelEntity::class,
            parentColumns = ["id"],
            childColumns = ["maintenance_level_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = RoadCategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["road_category_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("maintenance_level_id"), Index("road_category_id"), Index("priority")]
)
@Parcelize
data class ControlledObjectEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.ID)
    override val id: Int = 0,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.EXTERNAL_ID)
    override val externalId: UUID,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.NAME)
    val name: String,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.SEPARATED_DRIVING_DIRECTIONS)
    val isSeparatedDrivingDirections: Boolean = false,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.PRIORITY)
    val priority: Int? = null,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.MAINTENANCE_LEVEL)
    val maintenanceLevelId: Int,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.ROAD_CATEGORY_ID)
    val roadCategoryId: Int,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.POSITION_START)
    val positionStart: Double,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.POSITION_START_KM)
    val positionStartKm: Int,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.POSITION_START_M)
    val positionStartM: Double,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.POSITION_FINISH_KM)
    val positionFinishKm: Int,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.POSITION_FINISH_M)
    val positionFinishM: Double,

    @ColumnInfo(name = DatabaseConstants.ControlledObjectDao.UPDATED_TS)
    override val updatedTs: Date
) : SynchronizeEntity(
    id = id,
    externalId = externalId,
    updatedTs = updatedTs,
), Parcelable

/**
 * Top-level alias of the id column name, so other code can refer to it without going through
 * DatabaseConstants.
 */
const val CONTROLLED_OBJECT_ID = DatabaseConstants.ControlledObjectDao.ID
