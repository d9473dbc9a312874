/*
 * Holds the editable fields of one defect as a single immutable value. Every field has a default
 * except type and liquidationDate, which callers must always supply.
 */
package com.selleza.indorcurator.feature.defect.domain.edit.model

import com.selleza.indorcurator.common.domain.defectType.DefectType
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.time.ZonedDateTime
import java.util.Date

/**
 * The begin and end km and meter values are nullable, so an unknown position stays null rather
 * than zero, while offsets default to 0.0. The default updateDate is the moment the value is
 * created.
 */
data class EditableInfoForDefect(
    val defectId: Int = 0,
    val updateDate: Date = Date(),
    val defectValue1: Double = 0.0,
    val type: DefectType,
    val liquidationDate: ZonedDateTime,
    val canChangeLiquidationDate: Boolean = false,
    val defectValue: String = "",
    val comment: String = "",
    val defectPresence: DefectPresence = DefectPresence.PRESENT,
    val photos: List<PhotoFile> = listOf(),
    val audios: List<AudioFile> = listOf(),
    val pointBeginKm: Int? = null,
    val pointBeginM: Double? = null,
    val pointBeginOffset: Double = 0.0,
    val pointEndKm: Int? = null,
    val pointEndM: Double? = null,
    val pointEndOffset: Double = 0.0,
    val measurementUnitName: String = "",
    val geometryType: GeometryType? = null,
)
