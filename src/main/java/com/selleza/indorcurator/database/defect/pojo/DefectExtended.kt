package com.selleza.indorcurator.database.defect.pojo

import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

/**
 * Groups a defect with its type, normative document and detail records.
 */
data class DefectExtended(
    val entity: DefectEntity,
    val typeWithDocument: DefectTypeWithNormativeDocument,
    val details: List<DefectDetailEntity>
)
