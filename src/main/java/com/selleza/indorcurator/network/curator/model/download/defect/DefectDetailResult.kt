/*
 * Full defect detail record whose id is forwarded to the ServerResult constructor.
 */
package com.selleza.indorcurator.network.curator.model.download.defect

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Only defectValue, pointEnd and comments are nullable, so pointBegin must always be supplied.
 */
data class DefectDetailResult(
    override val id: String,
    val updateTs: String,
    val defectValue: Double?,
    val pointBegin: LocationOnRoadResult,
    val pointEnd: LocationOnRoadResult?,
    val inspectorId: String,
    val defectPresence: String,
    val liquidationDate: String,
    val comments: String?
) : ServerResult(id)
