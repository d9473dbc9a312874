package com.selleza.indorcurator.internal.model

import com.selleza.indorcurator.model.enums.Season
import java.util.Date

/**
 * Holds display-ready details of one inspection. Season, all dates and comments are nullable,
 * while the status, the names and the name lists are always present.
 */
data class FullInspection(
    val status: InspectionStatus,
    val inspectionName: String,
    val season: Season?,
    val canBeCancelled: Boolean,
    val plannedBeginDate: Date?,
    val plannedEndDate: Date?,
    val beginDate: Date?,
    val endDate: Date?,
    val allowableDelay: Date?,
    val inspector: String,
    val counterPartyName: String,
    val controlledObjectNames: List<String>,
    val constructionElementTypeNames: List<String>,
    val defectTypeNames: List<String>,
    val comments: String?,
)
