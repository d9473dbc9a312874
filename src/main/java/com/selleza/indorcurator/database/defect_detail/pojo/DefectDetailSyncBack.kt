package com.selleza.indorcurator.database.defect_detail.pojo

import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

/**
 * Pairs a defect detail row with the external ids of its inspector and defect.
 */
data class DefectDetailSyncBack(
    val entity: DefectDetailEntity,
    val inspectorExternalId: String,
    val defectExternalId: String
)
