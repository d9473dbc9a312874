package com.selleza.indorcurator.database.defect.pojo

import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity

/**
 * Bundles a defect with its external ids and files. Inspection and directive ids may be null, and
 * history defaults to an empty list.
 */
data class DefectSyncBack(
    val entity: DefectEntity,
    val constructionElementRefs: List<String>,
    val inspectionExternalId: String?,
    val directiveId: String?,
    val history: List<DefectDetailEntity> = emptyList(),
    val defectTypeExternalId: String,
    val controlledSectionExternalId: String,
    val files: List<DefectFileEntity>
)
