/*
 * Immutable draft of a defect holding detection date, start point, attached photo and audio files
 * and an optional comment.
 */
package com.selleza.indorcurator.common.domain.defectDraft

import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.util.Date

/**
 * Only inspectionId and controlledSectionId default to null; drivingDirection and comment are
 * nullable but must be passed explicitly.
 */
data class DefectDraft(
    val dbId: Int,
    val detectionDate: Date,
    val inspectionId: Int?=null,
    val controlledSectionId: Int?=null,
    val drivingDirection: DrivingDirection?,
    val pointBegin: LocationOnRoad,
    val photos: List<PhotoFile>,
    val audios: List<AudioFile>,
    val comment: String?
)
