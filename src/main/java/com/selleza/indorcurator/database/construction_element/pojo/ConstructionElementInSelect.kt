/*
 * Holds one row of a Room query result that carries a construction element's own fields together
 * with its type name and type id; Room fills each field from the result column named in its
 * ColumnInfo, or from the column with the field's own name where none is given.
 */
package com.selleza.indorcurator.database.construction_element.pojo

import androidx.room.ColumnInfo
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType

/**
 * The start position is always present as a kilometre part and a metre part, while the finish
 * position, distance, direction and text fields are nullable, so rows that lack them still map.
 */
data class ConstructionElementInSelect(
    val id: Int,
    @ColumnInfo(name = "geometry_type")
    val geometryType: GeometryType,
    @ColumnInfo(name = "type_name")
    val typeName: String,
    @ColumnInfo(name = "construction_element_type_id")
    val typeId: Int,
    @ColumnInfo(name = "extended_info")
    val extendedInfo: String?,
    @ColumnInfo(name = "driving_direction")
    val drivingDirection: DrivingDirection?,
    @ColumnInfo(name = "position_start_km")
    val positionStartKm: Int,
    @ColumnInfo(name = "position_start_m")
    val positionStartM: Double,
    @ColumnInfo(name = "position_finish_km")
    val positionFinishKm: Int?,
    @ColumnInfo(name = "position_finish_m")
    val positionFinishM: Double?,
    val distance: Double?,
    @ColumnInfo(name = "placement")
    val placementStr: String?,
)
