/*
 * Carries only an element's id and a required update timestamp, without the full element data.
 */
package com.selleza.indorcurator.network.curator.model.download.constructionelement

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class ConstructionElementHalfResult(
    override val id: String,
    val updateTs: String
) : ServerResult(id)
