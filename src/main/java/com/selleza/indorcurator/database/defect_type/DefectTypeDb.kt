package com.selleza.indorcurator.database.defect_type

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity

/**
 * Query rows must alias columns with these prefixes, for example nd_ for the normative document.
 */
data class DefectTypeDb(
    @Embedded
    val defectType: DefectTypeEntity,
    @Embedded(prefix = "nd_")
    val normativeDocumentEntity: NormativeDocumentEntity,
    @ColumnInfo("similar_defect_type_ids")
    val similarDefectTypeIds: List<Int>? = null,
    @ColumnInfo("construction_element_type_ids")
    val constructionElementTypeIds: List<Int>? = null,
    @Embedded(prefix = "defect_volume_measurement_unit_")
    val defectVolumeMeasurementUnit: MeasurementUnitEntity?,
    @Embedded(prefix = "primary_criterion_unit_")
    val primaryCriterionUnitEntity: MeasurementUnitEntity?,
    @Embedded(prefix = "secondary_criterion_unit_")
    val secondaryCriterionUnitEntity: MeasurementUnitEntity?
)
