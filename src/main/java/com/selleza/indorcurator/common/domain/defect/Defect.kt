/*
 * Immutable defect record that checks itself when built and grows its history by copying. It links
 * to a controlled section by id and holds begin and end road locations and media.
 */
package com.selleza.indorcurator.common.domain.defect

import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.util.Date
import java.util.UUID

data class Defect(
    val dbId: Int,
    val serverId: UUID,
    val detectionDate: Date,
    val inspectionId: Int?,
    val directiveId: Int?,
    val controlledSectionId: Int,
    val drivingDirection: DrivingDirection,
    val positionOnDriveway: PositionOnDriveway?,
    val pointBegin: LocationOnRoad,
    val constructionElementIds: List<Int>,
    val pointEnd: LocationOnRoad?,
    val defectTypeId: Int,
    val geometryType: GeometryType,
    val history: List<DefectDetail>,
    val photos: List<PhotoFile>,
    val audios: List<AudioFile>,
    val updateTs: Date? = null
) {
    /**
     * A Defect with UNDEFINED geometry or an empty history cannot be created, so any code that
     * builds one must supply both.
     */
    init {
        if (geometryType == GeometryType.UNDEFINED) throw Exception("У реального дефекта не может быть неопределенной геометрии")
        if (history.isEmpty()) throw Exception("У реального дефекта должна быть хотя-бы одна запись истории. defectId:$dbId")
    }

    /**
     * Returns a new Defect with the detail appended at the end and leaves the receiver unchanged.
     */
    fun addHistory(defectDetail: DefectDetail) = this.copy(history = this.history + defectDetail)
}
