/*
 * Holds one downloaded maintenance level, linked to a document by documentId.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Only priority may be null.
 */
data class MaintenanceLevelResult(
    override val id: String,
    val documentId: String,
    val name: String,
    val priority: Int?,
    val updateTs: String,
) : ServerResult(id)
