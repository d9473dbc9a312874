/*
 * Immutable report group record with an integer database id, a server UUID, a name, and an
 * optional priority, three Boolean flags and update time.
 */
package com.selleza.indorcurator.common.domain.constructionElement

import java.util.Date
import java.util.UUID

data class ConstructionElementGroupReport(
    val dbId: Int,
    val serverId: UUID,
    val name: String,
    val priority: Int? = null,
    val isOtherGroup: Boolean? = null,
    val isObjectInspectionLogGroup: Boolean? = null,
    val isSummaryReportGroup: Boolean? = null,
    val updateTs: Date? = null,
)
