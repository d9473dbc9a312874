/*
 * Immutable record of a construction element type: a local integer id, a UUID server id, a name
 * and optional group and report-group links.
 */
package com.selleza.indorcurator.common.domain.constructionElementType

import java.util.Date
import java.util.UUID

/**
 * As a data class, equality and hashCode compare every field, updateTs included.
 */
data class ConstructionElementType(
    val dbId: Int,
    val serverId: UUID,
    val constructionElementGroupId: Int? = null,
    val constructionElementGroupReportId: Int? = null,
    val typeName: String,
    val priority: Int? = null,
    val updateTs: Date? = null,
)
