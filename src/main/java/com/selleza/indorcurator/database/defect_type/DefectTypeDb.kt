package com.selleza.indorcurator.database.defect_type

import androidx.room.Embedded
import androidx.room.Relation
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeSimilarRefEntity
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity

/**
 * A defect type with its normative document, the ids of its similar types and of its construction
 * element types, and its measurement units, each loaded by Room with a separate query.
 */
data class DefectTypeDb(
    @Embedded
    val defectType: DefectTypeEntity,
    @Relation(parentColumn = "normative_document_id", entityColumn = "id")
    val normativeDocumentEntity: NormativeDocumentEntity,
    @Relation(parentColumn = "id", entityColumn = "defect_type_id", entity = DefectTypeSimilarRefEntity::class, projection = ["similar_id"])
    val similarDefectTypeIds: List<Int>? = null,
    @Relation(
        parentColumn = "id",
        entityColumn = "defect_type_id",
        entity = DefectTypeConstructionElementTypeRefEntity::class,
        projection = ["construction_element_type_id"]
    )
    val constructionElementTypeIds: List<Int>? = null,
    @Relation(parentColumn = "defect_volume_measurement_unit_id", entityColumn = "id")
    val defectVolumeMeasurementUnit: MeasurementUnitEntity?,
    @Relation(parentColumn = "primary_criterion_unit_id", entityColumn = "id")
    val primaryCriterionUnitEntity: MeasurementUnitEntity?,
    @Relation(parentColumn = "secondary_criterion_unit_id", entityColumn = "id")
    val secondaryCriterionUnitEntity: MeasurementUnitEntity?
)
