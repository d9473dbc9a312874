package com.selleza.indorcurator.database.construction_element.pojo

import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType

/**
 * Start km and metres are always set, while finish, distance, direction, extended info and
 * placement may each be null.
 */
data class ConstructionElementInSelect(
    val id: Int,
    val geometryType: GeometryType,
    val typeName: String,
    val typeId: Int,
    val extendedInfo: String?,
    val drivingDirection: DrivingDirection?,
    val positionStartKm: Int,
    val positionStartM: Double,
    val positionFinishKm: Int?,
    val positionFinishM: Double?,
    val distance: Double?,
    val placementStr: String?,
)
