/*
 * Road category record pairing a local integer id with a server UUID, plus a name and optional
 * details.
 */
package com.selleza.indorcurator.common.domain.roadCategory

import java.util.Date
import java.util.UUID

data class RoadCategory(
    val dbId: Int,
    val serverId: UUID,
    val name: String,
    val description: String? = null,
    val priority: Int? = null,
    val updateTs: Date? = null
)
