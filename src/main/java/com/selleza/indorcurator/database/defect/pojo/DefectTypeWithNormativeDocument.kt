package com.selleza.indorcurator.database.defect.pojo

import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity

/**
 * Pairs a defect type with exactly one non-null normative document.
 */
data class DefectTypeWithNormativeDocument(
    val defectTypeEntity: DefectTypeEntity,
    val normativeDocument: NormativeDocumentEntity
)
