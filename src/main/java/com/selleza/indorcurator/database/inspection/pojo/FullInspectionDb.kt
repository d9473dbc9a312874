package com.selleza.indorcurator.database.inspection.pojo

import com.selleza.indorcurator.database.inspection.entity.InspectionEntity

/**
 * Holds names in place of ids. counterPartyName is non-null even though inspection.counterpartyId
 * may be null.
 */
data class FullInspectionDb(
    val inspection: InspectionEntity,
    val inspectionName: String,
    val inspector: String,
    val counterPartyName: String,
    val controlledObjectNames: List<String>,
    val constructionElementTypeNames: List<String>,
    val defectTypeNames: List<String>
)
