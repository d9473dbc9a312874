/*
 * Holds one report group record sent by the server. The id overrides the ServerResult property and
 * is also passed to its constructor. Only id and name must be given.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

data class ConstructionElementGroupReportResult(
    override val id: String,
    val isObjectInspectionLogGroup: Boolean? = null,
    val priority: Int? = null,
    val isSummaryReportGroup: Boolean? = null,
    val name: String,
    val updateTs: String? = null
) : ServerResult(id)
