/*
 * Download model of a controlled object that passes its id up to ServerResult and holds optional
 * position, category, level, priority and distance mark data; only id,
 * isSeparatedDrivingDirections and shortName have no default values.
 */
package com.selleza.indorcurator.network.curator.model.download

data class ControlledObjectResult(
    override val id: String,
    val positionFinishM: Int? = null,
    val positionStartKm: Int? = null,
    val maintenanceLevelId: String? = null,
    val positionFinishKm: Int? = null,
    val roadCategoryId: String? = null,
    val positionFinish: Double? = null,
    val positionStart: Double? = null,
    val distanceMarks: List<DistanceMarkResult>? = emptyList(),
    val isSeparatedDrivingDirections: Boolean,
    val priority: Int? = null,
    val shortName: String,
    val positionStartM: Int? = null,
    val updateTs: String? = null
) : ServerResult(id)
