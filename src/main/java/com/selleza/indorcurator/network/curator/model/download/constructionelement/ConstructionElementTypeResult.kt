/*
 * Holds one downloaded element type, tied to its group by groupId; reportGroupId and priority may
 * be null, but updateTs is required.
 */
package com.selleza.indorcurator.network.curator.model.download.constructionelement

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class ConstructionElementTypeResult(
    override val id: String,
    val groupId: String,
    val typeName: String,
    val reportGroupId: String? = null,
    val priority: Int? = null,
    val updateTs: String
) : ServerResult(id)
