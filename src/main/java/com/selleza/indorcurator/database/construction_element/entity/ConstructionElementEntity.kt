package com.selleza.indorcurator.database.construction_element.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import java.util.Date
import java.util.UUID

/**
 * Because of the cascades, deleting a type deletes its elements, and changing a type id rewrites
 * constructionElementTypeId here. The type id index serves these cascades and the DAO joins;
 * external_id is indexed but not unique.
 */
@Entity(
    tableName = "construction_element",
    foreignKeys = [
        ForeignKey(
            entity = ConstructionElementTypeEntity::class,
            parentColumns = ["id"],
            childColumns = ["construction_element_type_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("external_id"), Index("construction_element_type_id")]
)
/**
 * The DAO's closest-element query treats a position as km·1000 + m metres. updatedTs defaults to
 * the epoch, both in Kotlin and as the column default of 0.
 */
data class ConstructionElementEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    @ColumnInfo("external_id")
    override val externalId: UUID,

    @ColumnInfo(name = "construction_element_type_id")
    val constructionElementTypeId: Int,

    @ColumnInfo(name = "geometry_type")
    val geometryType: GeometryType = GeometryType.UNDEFINED,

    @ColumnInfo(name = "driving_direction")
    val drivingDirection: DrivingDirection? = null,

    val placement: Int? = null,

    @ColumnInfo(name = "placement_str")
    val placementStr: String? = null,

    val distance: Double? = null,

    @ColumnInfo(name = "maintenance_position_km")
    val maintenancePositionKm: Int? = null,

    @ColumnInfo(name = "maintenance_position_m")
    val maintenancePositionM: Double? = null,

    @ColumnInfo(name = "position_start_km")
    val positionStartKm: Int,

    @ColumnInfo(name = "position_start_m")
    val positionStartM: Double,

    @ColumnInfo(name = "position_finish_km")
    val positionFinishKm: Int? = null,

    @ColumnInfo(name = "position_finish_m")
    val positionFinishM: Double? = null,

    val beginning: Double? = null,

    val ending: Double? = null,

    @ColumnInfo(name = "extended_info")
    val extendedInfo: String? = null,

    @ColumnInfo(name = "updatedTs", defaultValue = "0")
    override val updatedTs: Date = Date(0)
): SynchronizeEntity(id, externalId, updatedTs)
