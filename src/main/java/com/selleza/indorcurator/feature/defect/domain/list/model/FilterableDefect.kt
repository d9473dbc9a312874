/*
 * Holds one defect's type, location, season, detection date and latest history entry in a single
 * flat value; as a data class, it compares, hashes and copies by every property listed.
 */
package com.selleza.indorcurator.feature.defect.domain.list.model

import com.selleza.indorcurator.common.domain.defect.DefectDetail
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.model.enums.Season
import java.util.Date

data class FilterableDefect(
    val id: Int,
    val drivingDirection: DrivingDirection,
    val controlledSectionId: Int,
    val lastHistory: DefectDetail,
    val positionOnDriveway: PositionOnDriveway?,
    val season: Season?,
    val geometryType: GeometryType,
    val directiveId: Int?,
    val typeGroupReportId: Int?,
    val typeId: Int,
    val typeCode: String,
    val typeName: String,
    val normativeDocumentName: String?,
    val controlledObjectName: String,
    val detectionDate: Date,
)
