/*
 * Immutable record of one defect detail, keyed by both a local dbId and a server UUID; pointEnd,
 * defectValue and comments may be null, and presence defaults to PRESENT.
 */
package com.selleza.indorcurator.common.domain.defect

import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DefectPresence
import java.util.Date
import java.util.UUID

data class DefectDetail(
    val dbId: Int,
    val serverId: UUID,
    val updateDate: Date,
    val inspectorId: Int,
    val pointBegin: LocationOnRoad,
    val pointEnd: LocationOnRoad?,
    val defectValue: Double? = null,
    val liquidationDate: Date,
    val defectPresence: DefectPresence = DefectPresence.PRESENT,
    val comments: String? = null,
)
