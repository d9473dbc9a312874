package com.selleza.indorcurator.database.defect.pojo

import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

/**
 * Holds a defect entity with its detail records, which may be empty.
 */
data class DefectWithDetails(
    val defect: DefectEntity,
    val details: List<DefectDetailEntity>
)
