package com.selleza.indorcurator.database.inspection.pojo

import com.selleza.indorcurator.database.inspection.entity.InspectionEntity

/**
 * Same inspection as FullInspectionDb, but the lists hold related ids rather than names.
 */
data class InspectionDb(
    val inspection: InspectionEntity,
    val controlledObjectIds: List<Int>,
    val constructionElementTypeIds: List<Int>,
    val defectTypeIds: List<Int>
)
