package com.selleza.indorcurator.database.construction_element.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selleza.indorcurator.database.SynchronizeEntity
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import java.util.Date
import java.util.UUID

/**
 * Local copy of a construction element, tied to its remote counterpart through externalId and
 * updatedTs.
 */
@Entity(
    tableName = "ConstructionElementEntity"
)
/**
 * autoGenerate treats id 0 as unset, so new entities receive a database-assigned id on insert.
 * updatedTs defaults to Date(0), the epoch.
 */
data class ConstructionElementEntity(
    @PrimaryKey(autoGenerate = true)
    override val id: Int = 0,

    @ColumnInfo("external_id")
    override val externalId: UUID,

    val constructionElementTypeId: Int,

    val geometryType: GeometryType = GeometryType.UNDEFINED,

    val drivingDirection: DrivingDirection? = null,

    val placement: Int? = null,

    val placementStr: String? = null,

    val distance: Double? = null,

    val maintenancePositionKm: Int? = null,

    val maintenancePositionM: Double? = null,

    val positionStartKm: Int,

    val positionStartM: Double,

    val positionFinishKm: Int? = null,

    val positionFinishM: Double? = null,

    val beginning: Double? = null,

    val ending: Double? = null,

    val extendedInfo: String? = null,

    @param:ColumnInfo("updated_ts")
    override val updatedTs: Date = Date(0)
): SynchronizeEntity(id, externalId, updatedTs)
