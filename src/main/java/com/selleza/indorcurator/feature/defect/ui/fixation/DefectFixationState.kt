/*
 * Holds one immutable snapshot of a defect fixation form: detection and liquidation dates, begin
 * and end points in km, m and offset, placement and geometry, construction elements, defect type
 * and normative document, value and comment, attached photos and audio, and the playback and
 * recording progress. Changes are made by copying the snapshot with new values.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.DefectTypeGroupInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.DefectTypeInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.NormativeDocumentInFixationUi
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.feature.defect.ui.common.ConstructionElementsShortInfo
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.io.File
import java.time.ZonedDateTime
import java.util.Date

/**
 * Only canChangeLiquidationDate has no default, so every construction must pass it. detectionDate
 * is taken from Date() when an instance is built without one, but copy() keeps the existing date.
 * Begin and end coordinates start as null. comment starts as "" but may hold null, while
 * defectValue is never null. currentPosition and startRecordingTimestamp start at 0L.
 */
data class DefectFixationState(
    val fromDraft: Boolean = false,
    val gnssState: GnssState = GnssState.Hidden,
    val detectionDate: Date = Date(),
    val inspection: ShortInspectionUi? = null,
    val pointBeginKm: Int? = null,
    val pointBeginM: Double? = null,
    val pointBeginOffset: Double? = null,
    val pointEndKm: Int? = null,
    val pointEndM: Double? = null,
    val pointEndOffset: Double? = null,
    val positionOnDriveway: PositionOnDriveway? = null,
    val placement: PlacementUi? = null,
    val geometryType: GeometryType = GeometryType.POINT,
    val constructionElementGroupReportButtons: List<ConstructionElementsShortInfo> = emptyList(),
    val constructionElements: List<ConstructionElementInFixationUi> = emptyList(),
    val defectType: DefectTypeInFixationUi? = null,
    val defectTypeGroup: DefectTypeGroupInFixationUi? = null,
    val normativeDocument: NormativeDocumentInFixationUi? = null,
    val liquidationDate: ZonedDateTime? = null,
    val canChangeLiquidationDate: Boolean,
    val defectValue: String = "",
    val comment: String? = "",
    val measurementUnitName: String = "",
    val photos: List<PhotoFile> = emptyList(),
    val audios: List<AudioFile> = emptyList(),
    val isPlaying: Boolean = false,
    val currentPlayingAudio: AudioFile? = null,
    val currentPosition: Long = 0L,
    val currentRecordingFile: File? = null,
    val startRecordingTimestamp: Long = 0L
)
