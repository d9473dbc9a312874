/*
 * Immutable record of one kilometre mark: its driving direction and position as a WKT point plus
 * longitude and latitude.
 */
package com.selleza.indorcurator.common.domain.controlledObject

import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.UUID

/**
 * dbId and serverId are nullable, so a mark can be built before it has either id.
 */
data class DistanceMark(
    val dbId: Int?,
    val serverId: UUID?,
    val kmValue: Int,
    val drivingDirection: DrivingDirection,
    val pointWkt: String,
    val longitude: Double,
    val latitude: Double,
    val placement: Int,
    val placementStr: String,
    val distance: Double
)
