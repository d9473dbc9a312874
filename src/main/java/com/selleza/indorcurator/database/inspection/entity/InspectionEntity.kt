package com.selleza.indorcurator.database.inspection.entity

import com.selleza.indorcurator.model.enums.Season
import java.util.Date
import java.util.UUID

/**
 * Only inspectionTypeId, season and inspectorId have no default. updatedTs defaults to Date(0),
 * the Unix epoch, so any real update time sorts after it.
 */
data class InspectionEntity(
    val id: Int = 0,
    val externalId: UUID? = null,
    val plannedExternalId: UUID? = null,
    val plannedBeginDate: Date? = null,
    val plannedEndDate: Date? = null,
    val allowableDelay: Date? = null,
    val beginDate: Date? = null,
    val endDate: Date? = null,
    val inspectionTypeId: Int,
    val season: Season,
    val counterpartyId: Int? = null,
    val inspectorId: Int,
    val comment: String? = null,
    val updatedTs: Date = Date(0),
)
