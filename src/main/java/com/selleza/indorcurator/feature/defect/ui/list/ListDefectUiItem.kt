/*
 * Holds the display values for one defect row in the list as an immutable data class, so two items
 * with equal fields compare as equal.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import com.selleza.indorcurator.model.enums.DefectEliminationStatus
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.model.enums.Season
import java.util.Date

/**
 * Only eliminationStatus, kmPlusAndOffsetBegin and eliminationDate are non-null; the end point may
 * be absent, and eliminationDate is held as a String while detectionDate is a java.util.Date.
 */
data class ListDefectUiItem(
    val id: Int,
    val directiveId: Int?,
    val drivingDirection: DrivingDirection?,
    val typeShortName: String?,
    val typeCode: String?,
    val normativeDocumentShortName: String?,
    val season: Season?,
    val positionAsString: String?,
    val defectStatus: DefectPresence?,
    val eliminationStatus: DefectEliminationStatus,
    val kmPlusAndOffsetBegin: String,
    val kmPlusAndOffsetEnd: String?,
    val positionOnDriveway: PositionOnDriveway?,
    val detectionDate: Date?,
    val eliminationDate: String
)
