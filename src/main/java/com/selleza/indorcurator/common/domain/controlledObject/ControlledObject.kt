/*
 * Immutable record of a controlled object: its ids, name, optional distance marks, and start and
 * finish positions split into kilometres and metres.
 */
package com.selleza.indorcurator.common.domain.controlledObject

import java.util.Date
import java.util.UUID

/**
 * maintenanceLevelId and roadCategoryId may be null but have no default, so every constructor call
 * must pass them explicitly.
 */
data class ControlledObject(
    val dbId: Int,
    val serverId: UUID,
    val name: String,
    val isSeparatedDrivingDirections: Boolean = false,
    val distanceMarks: List<DistanceMark>? = null,
    val priority: Int? = null,
    val maintenanceLevelId: Int?,
    val roadCategoryId: Int?,
    val positionStart: Double,
    val positionStartKm: Int,
    val positionStartM: Double,
    val positionFinishKm: Int,
    val positionFinishM: Double,
    val updateTs: Date? = null,
)
