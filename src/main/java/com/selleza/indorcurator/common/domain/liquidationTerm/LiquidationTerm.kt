/*
 * Links a defect type id and a road category id to an integer value, which defaults to 0.
 */
package com.selleza.indorcurator.common.domain.liquidationTerm

import java.util.Date
import java.util.UUID

data class LiquidationTerm(
    val dbId: Int,
    val serverId: UUID,
    val defectTypeId: Int,
    val roadCategoryId: Int,
    val value: Int = 0,
    val updateTs: Date? = null
)
