/*
 * Carries only a defect detail's id, handed to the ServerResult constructor.
 */
package com.selleza.indorcurator.network.curator.model.download.defect

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class DefectDetailHalfResult(
    override val id: String,
) : ServerResult(id)
