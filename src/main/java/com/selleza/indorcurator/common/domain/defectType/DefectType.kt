/*
 * Holds one defect type as an immutable value. It carries a local integer id beside a UUID server
 * id, plus the group id, code and name. Optional grading, volume, liquidation-term and
 * measurement-unit data fill the rest, and links to similar types and construction element types
 * are kept as integer id lists.
 */
package com.selleza.indorcurator.common.domain.defectType

import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnit
import com.selleza.indorcurator.model.enums.DefectVolumeType
import com.selleza.indorcurator.model.enums.Season
import com.selleza.indorcurator.model.enums.TimeUnit
import java.util.Date
import java.util.UUID

/**
 * Only dbId, serverId, defectTypeGroupId, code, name and volumeType must be passed. volumeType may
 * be null but has no default, so every caller states it explicitly. As a data class, changed
 * values come from copy().
 */
data class DefectType(
    val dbId: Int,
    val serverId: UUID,
    val similarTypeIds: List<Int>? = null,
    val constructionElementTypesIds: List<Int>? = null,
    val defectTypeGroupId: Int,
    val season: Season? = null,
    val code: String,
    val name: String,
    val constructionElementGroupReportId: Int? = null,
    val volumeType: DefectVolumeType?,
    val volumeMeasurementUnit: MeasurementUnit? = null,
    val shortName: String? = null,
    val description: String? = null,
    val priority: Int? = null,
    val withdrawalRatio12: Double? = null,
    val withdrawalRatio35: Double? = null,
    val score: Int? = null,
    val commonLiquidationTermValue: Int? = null,
    val commonLiquidationTermUnit: TimeUnit? = null,
    val notAllowedForAllCategories: Boolean? = null,
    val primaryCriterionUnit: MeasurementUnit? = null,
    val secondaryCriterionUnit: MeasurementUnit? = null,
    val updateTs: Date? = null,
)
