/*
 * Defines the Room row for a distance mark that belongs to a controlled object, plus a constant
 * that repeats its foreign key column name. Marks are indexed by external_id, owner and
 * coordinates, and cascade with their owner.
 */
package com.selleza.indorcurator.database.distance_mark.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.UUID

/**
 * Deleting a controlled object deletes its marks, and changing its id rewrites
 * controlled_object_id in them.
 */
@Entity(
    tableName = "distance_mark",
    foreignKeys = [
        ForeignKey(
            entity = ControlledObjectEntity::class,
            parentColumns = ["id"],
            childColumns = ["controlled_object_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("controlled_object_id"), Index("longitude"), Index("latitude")]
)
/**
 * An id of 0 lets Room generate the key on insert; pointWkt is stored in the location column, and
 * the SQL defaults for location, longitude and latitude only fill rows at the schema level, since
 * the constructor still needs values.
 */
data class DistanceMarkEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @ColumnInfo(name = "external_id")
    val externalId: UUID,
    @ColumnInfo(name = "controlled_object_id")
    val controlledObjectId: Int,
    @ColumnInfo(name = "km_value")
    val kmValue: Int,
    @ColumnInfo(name = "driving_direction")
    val drivingDirection: DrivingDirection,
    @ColumnInfo(name = "location", defaultValue = "''")
    val pointWkt: String,
    @ColumnInfo(name = "longitude", defaultValue = "0")
    val longitude: Double,
    @ColumnInfo(name = "latitude", defaultValue = "0")
    val latitude: Double,
    val placement: Int,
    @ColumnInfo(name = "placement_str")
    val placementStr: String,
    val distance: Double
)

/**
 * Must stay equal to the column name used in the ColumnInfo and ForeignKey above.
 */
const val DISTANCE_MARK_CONTROLLED_OBJECT_ID = "controlled_object_id"
