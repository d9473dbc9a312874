/*
 * Holds one construction element, linking a local integer id to a server UUID, its type, its
 * geometry kind and its controlled sections. The start position is a required kilometre-plus-metre
 * pair, while finish, maintenance and placement values are optional and default to null.
 */
package com.selleza.indorcurator.common.domain.constructionElement

import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import java.util.Date
import java.util.UUID

/**
 * As a data class, its equality, hashCode and copy cover every field, including updateTs and both
 * ids.
 */
data class ConstructionElement(
    val dbId: Int,
    val serverId: UUID,
    val constructionElementTypeId: Int,
    val geometryType: GeometryType,
    val controlledSectionIds: List<Int>,
    val drivingDirection: DrivingDirection?,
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
    val updateTs: Date
)
