/*
 * Holds one downloaded criterion value for a defect type's numbered parameter.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Category, level, value and updateTs may be null.
 */
data class MaintenanceCriterionResult(
    override val id: String,
    val defectTypeId: String,
    val parameterNo: Int,
    val roadCategoryId: String?,
    val maintenanceLevelId: String?,
    val value: Double?,
    val updateTs: String? = null,
) : ServerResult(id)
