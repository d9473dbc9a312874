/*
 * Room result type that pairs a defect type row with the normative document whose id equals its
 * normative_document_id; DefectExtended nests it to load both.
 */
package com.selleza.indorcurator.database.defect.pojo

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity

data class DefectTypeWithNormativeDocument(
    @Embedded
    val defectTypeEntity: DefectTypeEntity,
    @Relation(parentColumn = "normative_document_id", entityColumn = "id")
    val normativeDocument: NormativeDocumentEntity
)
