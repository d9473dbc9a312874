/*
 * Immutable record of a named maintenance level tied to a normative document, with an optional
 * priority.
 */
package com.selleza.indorcurator.common.domain.maintenanceLevel

import java.util.Date
import java.util.UUID

data class MaintenanceLevel(
    val dbId: Int,
    val serverId: UUID,
    val normativeDocumentId: Int,
    val name: String,
    val priority: Int? = null,
    val updateTs: Date? = null,
)
