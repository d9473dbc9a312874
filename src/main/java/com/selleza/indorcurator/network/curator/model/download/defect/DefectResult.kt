/*
 * Full defect record whose three list fields default to empty, so callers may omit them, while
 * most references and locations are nullable.
 */
package com.selleza.indorcurator.network.curator.model.download.defect

import com.selleza.indorcurator.network.curator.model.download.ServerResult

/**
 * history nests DefectDetailResult entries; id, detectionDate and updateTs are the only String
 * fields that cannot be null.
 */
data class DefectResult(
    override val id: String,
    val documentFiles: List<DocumentFileResult> = emptyList(),
    val history: List<DefectDetailResult> = emptyList(),
    val constructionElementsIds: List<String> = emptyList(),
    val controlledSectionId: String?,
    val inspectionId: String?,
    val directiveId: String?,
    val pointBegin: LocationOnRoadResult?,
    val pointEnd: LocationOnRoadResult?,
    val positionOnDriveway: String?,
    val drivingDirection: String?,
    val detectionDate: String,
    val defectTypeId: String?,
    val geometryType: String?,
    val updateTs: String
) : ServerResult(id)
