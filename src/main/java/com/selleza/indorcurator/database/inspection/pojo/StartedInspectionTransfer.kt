package com.selleza.indorcurator.database.inspection.pojo

import com.selleza.indorcurator.database.inspection.entity.InspectionEntity

/**
 * Keeps an inspection together with the id lists that go with it.
 */
data class StartedInspectionTransfer(
    val inspection: InspectionEntity,
    val controlledObjectIds: List<Int>,
    val constructionElementTypeIds: List<Int>,
    val defectTypeIds: List<Int>
)
