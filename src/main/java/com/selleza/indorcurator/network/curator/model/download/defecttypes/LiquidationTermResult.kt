/*
 * Holds one integer term value linking a defect type id to a road category id; updateTs defaults
 * to null.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class LiquidationTermResult(
    override val id: String,

    val defectTypeId: String,
    val roadCategoryId: String,
    val value: Int,

    val updateTs: String? = null
) : ServerResult(id)
