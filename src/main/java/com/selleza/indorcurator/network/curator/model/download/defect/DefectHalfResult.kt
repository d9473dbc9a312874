/*
 * Pairs a defect id with its updateTs string; the id goes to ServerResult.
 */
package com.selleza.indorcurator.network.curator.model.download.defect

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class DefectHalfResult(
    override val id: String,
    val updateTs: String
) : ServerResult(id)
