/*
 * Immutable value for a controlled section of a road object, identified both by a local dbId and
 * by a server UUID.
 */
package com.selleza.indorcurator.common.domain.controlledSection

import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.model.enums.DrivingDirection
import java.util.Date
import java.util.UUID

/**
 * Only the ids and position are required; the other fields default to null, and isWholeObject to
 * false.
 */
data class ControlledSection(
    val dbId: Int,
    val serverId: UUID,
    val controlledObjectId: Int,
    val drivingDirection: DrivingDirection? = null,
    val roadCategoryId: Int? = null,
    val shortName: String? = null,
    val isWholeObject: Boolean = false,
    val position: PositionOnRoad,
    val maintenanceLevelId: Int? = null,
    val updateTs: Date? = null
)
