/*
 * Holds one defect type card as an immutable data class, so equality, hashing and copy() work
 * field by field. Related items hang off it as lists, including similar types stored as
 * SimilarDefectType values.
 */
package com.selleza.indorcurator.feature.document.domain.typeCard.model

import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTerm
import com.selleza.indorcurator.common.domain.maintenanceCriterion.MaintenanceCriterion
import com.selleza.indorcurator.common.domain.maintenanceLevel.MaintenanceLevel
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnit
import com.selleza.indorcurator.common.domain.roadCategory.RoadCategory
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit

/**
 * Some nullable fields have no default: season, shortName, normativeDocumentName and both
 * criterion units. Callers must pass these explicitly, even as null. When omitted, defectTypeId
 * falls back to 0 and every list to an empty list.
 */
data class DefectTypeCard(
    val defectTypeId: Int = 0,
    val season: Season?,
    val code: String,
    val shortName: String?,
    val name: String,
    val withdrawalRatio12: Double? = null,
    val withdrawalRatio35: Double? = null,
    val commonLiquidationTermValue: Int? = null,
    val commonLiquidationTermUnit: TimeUnit? = null,
    val defectTypeGroupName: String? = null,
    val liquidationTerms: List<LiquidationTerm> = emptyList(),
    val maintenanceCriteria: List<MaintenanceCriterion> = emptyList(),
    val maintenanceLevels: List<MaintenanceLevel> = emptyList(),
    val defectTypeSimilar: List<SimilarDefectType> = emptyList(),
    val roadCategories: List<RoadCategory> = emptyList(),
    val normativeDocumentName: String?,
    val defectVolumeUnit: MeasurementUnit? = null,
    val primaryCriterionUnit: MeasurementUnit?,
    val secondaryCriterionUnit: MeasurementUnit?
)
