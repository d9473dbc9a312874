/*
 * Immutable record pairing a defect type and parameter number with an optional value, road
 * category and maintenance level.
 */
package com.selleza.indorcurator.common.domain.maintenanceCriterion

import java.util.Date
import java.util.UUID

data class MaintenanceCriterion(
    val dbId: Int?,
    val serverId: UUID?,
    val defectTypeId: Int,
    val parameterNo: Int,
    val roadCategoryId: Int? = null,
    val maintenanceLevelId: Int? = null,
    val value: Double? = null,
    val updateTs: Date? = null,
)
