/*
 * Holds one downloaded construction element: start, finish and maintenance positions as
 * kilometre-plus-metre pairs, geometry kept as a string, and linked section and type ids.
 */
package com.selleza.indorcurator.network.curator.model.download.constructionelement

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Only updateTs has a default; every other field must be supplied.
 */
data class ConstructionElementResult(
    override val id: String,
    val beginning: Double,
    val controlledSectionsIds: List<String>,
    val distance: Double,
    val drivingDirection: String,
    val ending: Double,
    val extendedInfo: String,
    val geometryType: String,
    val geometry: String,
    val maintenancePositionKm: Int,
    val maintenancePositionM: Double,
    val placement: Int,
    val placementStr: String,
    val positionFinishKm: Int,
    val positionFinishM: Double,
    val positionStartKm: Int,
    val positionStartM: Double,
    val typeId: String,
    val updateTs: String? = null
) : ServerResult(id)
