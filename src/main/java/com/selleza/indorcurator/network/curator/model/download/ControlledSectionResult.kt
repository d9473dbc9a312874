/*
 * Carries one controlled section from a server response, placed on the road by start and finish
 * positions, each split into kilometres and a metre part.
 */
package com.selleza.indorcurator.network.curator.model.download

import com.selleza.indorcurator.model.enums.DrivingDirection

/**
 * Optional attributes default to null, and isWholeObject defaults to false.
 */
data class ControlledSectionResult(
    override val id: String,
    val controlledObjectId: String,
    val drivingDirection: DrivingDirection? = null,
    val roadCategoryId: String? = null,
    val indorRoadAxisId: Int? = null,
    val isWholeObject: Boolean = false,
    val indorRoadLinkId: Int? = null,
    val shortName: String? = null,
    val positionStartKm: Int,
    val positionStartM: Double,
    val positionFinishKm: Int,
    val positionFinishM: Double,
    val maintenanceLevelId: String? = null,
    val constructionElementIds: List<String>,
    val updateTs: String
) : ServerResult(id)
