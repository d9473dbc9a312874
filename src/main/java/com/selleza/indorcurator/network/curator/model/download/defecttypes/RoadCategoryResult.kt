/*
 * Holds one downloaded road category record.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Description and priority are nullable; id passes to ServerResult.
 */
data class RoadCategoryResult(
    override val id: String,
    val name: String,
    val description: String?,
    val priority: Int?,
    val updateTs: String,
) : ServerResult(id)
