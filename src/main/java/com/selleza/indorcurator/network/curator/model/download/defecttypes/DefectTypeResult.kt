/*
 * Holds one defect type record as a ServerResult subclass: its id goes to the ServerResult
 * constructor, while codes, names, ratios, terms, criteria and lists of linked type ids sit in
 * constructor properties.
 */
package com.selleza.indorcurator.network.curator.model.download.defecttypes

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * Only id, documentId, groupId, code, name and updateTs are non-null, and none has a default, so
 * every property must be passed.
 */
data class DefectTypeResult(
    override val id: String,

    val documentId: String,
    val groupId: String,
    val season: String?,
    val code: String,
    val name: String,
    val shortName: String?,
    val description: String?,
    val reportGroupId: String?,
    val priority: Int?,
    val withdrawalRatio12: Double?,
    val withdrawalRatio35: Double?,
    val score: Int?,
    val defectVolumeName: String?,
    val defectVolumeMeasurementUnitId: String?,
    val commonLiquidationTermValue: Int?,
    val commonLiquidationTermUnitId: Int?,
    val notAllowedForAllCategories: Boolean?,
    val primaryCriterionName: String?,
    val primaryCriterionUnitId: String?,
    val secondaryCriterionName: String?,
    val secondaryCriterionUnitId: String?,
    val similarDefectTypesIds: List<String>?,
    val constructionElementTypesIds: List<String>?,
    val updateTs: String,
) : ServerResult(id)
