/*
 * Describes one draft row. Location and inspection text may be null, the detection date is a
 * required string, and photos and audio are given only as counts.
 */
package com.selleza.indorcurator.feature.defect.ui.list

import com.selleza.indorcurator.model.enums.DrivingDirection

data class ListDefectDraftUiItem(
    val id: Int,
    val inspectionName: String?,
    val drivingDirection: DrivingDirection?,
    val positionAsString: String?,
    val kmPlusAndOffsetBegin: String?,
    val detectionDate: String,
    val photosSize: Int,
    val audioSize: Int
)
