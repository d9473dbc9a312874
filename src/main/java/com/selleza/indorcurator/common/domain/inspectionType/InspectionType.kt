/*
 * Immutable inspection-type record identified both by an integer dbId and a server UUID. The
 * descriptive text fields, priority and updateTs are optional and default to null.
 */
package com.selleza.indorcurator.common.domain.inspectionType

import java.util.Date
import java.util.UUID

/**
 * Being a data class, equality and copy cover every field, including updateTs.
 */
data class InspectionType(
    val dbId: Int,
    val serverId: UUID,
    val normativeDocumentId: Int,
    val code: String,
    val shortName: String,
    val fullName: String,
    val participants: String? = null,
    val regularity: String? = null,
    val parameters: String? = null,
    val results: String? = null,
    val priority: Int? = null,
    val updateTs: Date? = null
)
