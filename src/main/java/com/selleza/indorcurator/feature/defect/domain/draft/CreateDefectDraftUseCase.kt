/*
 * Builds a new defect draft from field input and saves it. The invoke operator packs the road
 * position into a LocationOnRoad, turns the inspection and section ids into null when they are not
 * positive, and stamps the current time. It then copies the photos out of the cache through
 * tempFileRepository, and only after that inserts the draft. Audios pass through unchanged.
 */
package com.selleza.indorcurator.feature.defect.domain.draft

import com.selleza.indorcurator.common.domain.defectDraft.DefectDraft
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.util.Date

class CreateDefectDraftUseCase(
    private val defectDraftRepository: DefectDraftRepository,
    private val tempFileRepository: TempFileRepository,
) {
    suspend operator fun invoke(
        drivingDirection: DrivingDirection?,
        controlledSectionId: Int,
        inspectionId: Int,
        km: Int?,
        meter: Double?,
        offset: Double?,
        latitude: Double?,
        longitude: Double?,
        photos: List<PhotoFile>,
        audios: List<AudioFile>,
        comment: String?,
    ) {
        val pointBegin =
            LocationOnRoad(
                locationKm = km,
                locationMeter = meter,
                locationOffset = offset,
                locationLat = latitude,
                locationLon = longitude,
            )

        // Non-positive ids mean "not set"
        val draftInspectionId = if (inspectionId > 0) inspectionId else null
        val draftControlledSectionId = if (controlledSectionId > 0) controlledSectionId else null
        // Taken once, before photo copying, so detectionDate marks when saving began, not when the
        // insert happened.
        val saveDate = Date()

        // The draft gets the returned copies, not the input list. If this call throws, insert is
        // never reached and no draft is stored.
        val savedPhotos = tempFileRepository.savePhotosFromCacheToInternalStorage(photos)

        // Uses dbId 0 for a record that has not been stored yet. With inspectionId 0, for example,
        // the draft gets a null inspectionId.
        val defectDraft =
            DefectDraft(
                dbId = 0,
                detectionDate = saveDate,
                inspectionId = draftInspectionId,
                controlledSectionId = draftControlledSectionId,
                drivingDirection = drivingDirection,
                pointBegin = pointBegin,
                photos = savedPhotos,
                audios = audios,
                comment = comment,
            )

        defectDraftRepository.insert(defectDraft)
    }
}
