/*
 * Holds a named group with a local id and a server UUID; priority and update time default to null.
 */
package com.selleza.indorcurator.common.domain.constructionElement

import java.util.Date
import java.util.UUID

data class ConstructionElementGroup(
    val dbId: Int,
    val serverId: UUID,
    val name: String,
    val priority: Int? = null,
    val updateTs: Date? = null
)
