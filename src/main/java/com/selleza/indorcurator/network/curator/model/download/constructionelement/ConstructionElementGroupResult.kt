/*
 * Holds one construction element group from the server; priority and updateTs default to null when
 * absent.
 */
package com.selleza.indorcurator.network.curator.model.download.constructionelement

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class ConstructionElementGroupResult(
    override val id: String,
    val name: String,
    val priority: Int? = null,
    val updateTs: String? = null
) : ServerResult(id)
