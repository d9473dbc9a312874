/*
 * Immutable record of a defect type group: local and server ids, normative document id and name,
 * plus optional season, report id and update time.
 */
package com.selleza.indorcurator.common.domain.defectTypeGroup

import com.selleza.indorcurator.model.enums.Season
import java.util.Date
import java.util.UUID

data class DefectTypeGroup(
    // internal
    val dbId: Int,
    val serverId: UUID,
    // Internal links
    val normativeDocumentId: Int,
    // fields
    val name: String,
    val season: Season? = null,
    val constructionElementGroupReportId: Int? = null,
    val updateTs: Date? = null
)
