/*
 * Edits an existing defect: it supplies the data an edit screen shows, and on save it validates
 * the user's values and writes them. Saving first loads the defect, the current user and the
 * controlled object linked through the defect's section, then runs validation outside any
 * transaction, so a failed check throws before anything is written. Inside one transaction it
 * updates media and then checks whether anything differs from the defect loaded at the start. Only
 * when something differs does it add a new detail entry, refresh the linked directive's status and
 * stamp the defect's update time.
 */
package com.selleza.indorcurator.feature.defect.domain.edit.interactor

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ValidateDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.model.EditableInfoForDefect
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CheckRelatedDirectiveForNewStatusUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CreateDefectDetailUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.GetEditableInfoForDefectUseCase
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.UpdateDefectMediaUseCase
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.time.ZonedDateTime
import java.util.Date

/**
 * Coordinates use cases and repositories and holds no mutable state of its own; every dependency
 * is a private read-only constructor parameter.
 */
class EditDefectInteractor(
    private val transactionProvider: TransactionProvider,
    private val getEditableInfoForDefectUseCase: GetEditableInfoForDefectUseCase,
    private val updateDefectMediaUseCase: UpdateDefectMediaUseCase,
    private val createDefectDetailUseCase: CreateDefectDetailUseCase,
    private val validateDefectUseCase: ValidateDefectUseCase,
    private val defectRepository: DefectRepository,
    private val controlledObjectRepository: ControlledObjectRepository,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val checkRelatedDirectiveStatus: CheckRelatedDirectiveForNewStatusUseCase,
    private val authRepository: AuthRepository
) {

    /**
     * Delegates straight to the use case with no checks of its own.
     */
    suspend fun getPresentationData(defectId: Int): EditableInfoForDefect {
        return getEditableInfoForDefectUseCase(defectId)
    }

    /**
     * Each lookup failure throws a plain Exception with a message, before the transaction starts.
     * The offsets, comment and presence are not passed to validation; they are used only by the
     * change check and the new detail.
     */
    suspend fun saveChanges(
        defectId: Int,
        liquidationDate: ZonedDateTime,
        pointBeginOffset: Double,
        pointEndOffset: Double,
        defectValue: Double?,
        pointBeginKm: Int,
        pointBeginM: Double,
        pointEndKm: Int,
        pointEndM: Double,
        type: GeometryType?,
        shouldValidateLiquidationDate: Boolean,
        comment: String?,
        presence: DefectPresence,
        photos: List<PhotoFile>,
        audios: List<AudioFile>
    ) {
        val defect = defectRepository.getById(defectId)
            ?: throw Exception("Не найден дефект по id:${defectId}")
        // The `!!` throws NullPointerException when no user is signed in, before any write.
        val inspectorId = authRepository.getCurrentUser()!!.id
        // The controlled object is reached through the defect's section; its serverId is needed
        // later for the detail record.
        val controlledObjectId = controlledSectionRepository.getControlledObjectId(defect.controlledSectionId)
            ?: throw Exception("Участок контроля, к которому привязан дефект не найден")
        val controlledObject = controlledObjectRepository.getById(controlledObjectId)
            ?: throw Exception("Дефект не привязан к объекту контроля")
        val defectTypeId = defect.defectTypeId
        val controlledSectionId = defect.controlledSectionId
        // The parameter is nullable but required here: null aborts before validation.
        val geometryType = type ?: throw Exception("Не найден тип геометрии")
        val drivingDirection: DrivingDirection =
            defect.drivingDirection
        // The current time is passed only when the liquidation date has to be validated
        val localLiquidationDate: ZonedDateTime? = if (shouldValidateLiquidationDate) ZonedDateTime.now() else null
        // Runs before the transaction, so a rejected value throws without touching media or
        // history.
        validateDefectUseCase(
            defectTypeId = defectTypeId,
            controlledSectionId = controlledSectionId,
            pointBeginKm = pointBeginKm,
            pointBeginM = pointBeginM,
            pointEndKm = pointEndKm,
            pointEndM = pointEndM,
            defectValue = defectValue,
            geometryType = geometryType,
            drivingDirection = drivingDirection,
            liquidationDate = liquidationDate,
            liquidationBoundary = localLiquidationDate
        )

        // Media is updated before the change check, so it runs even when the check then finds no
        // difference and the block returns early.
        transactionProvider.runAsTransaction {
            updateDefectMediaUseCase(defect, photos, audios)

            // Converting through the Instant keeps the moment and drops the zone, so the
            // comparison with the stored date is by instant.
            val dateForDatabase = Date.from(liquidationDate.toInstant())
            val defectChanged = defectChanged(
                existingDefect = defect,
                pointBeginKm = pointBeginKm,
                pointBeginM = pointBeginM,
                pointBeginOffset = pointBeginOffset,
                pointEndKm = pointEndKm,
                pointEndM = pointEndM,
                pointEndOffset = pointEndOffset,
                defectValue = defectValue,
                comment = comment,
                defectPresence = presence,
                liquidationDate = dateForDatabase,
                photos = photos,
                audios = audios
            )

            // Returning from the lambda skips the new detail, the directive check and the
            // timestamp update.
            if (!defectChanged) return@runAsTransaction

            // Changes are recorded as a new history entry; the defect row itself only gets a fresh
            // updateTs below.
            createDefectDetailUseCase(
                defectId = defectId,
                inspectorId = inspectorId,
                liquidationDate = dateForDatabase,
                controlledObjectServerId = controlledObject.serverId,
                pointBeginOffset = pointBeginOffset,
                pointEndOffset = pointEndOffset,
                defectValue = defectValue,
                pointBeginKm = pointBeginKm,
                pointBeginM = pointBeginM,
                pointEndKm = pointEndKm,
                pointEndM = pointEndM,
                geometryType = geometryType,
                comment = comment,
                defectPresence = presence
            )

            // Update parent's directive state to the appropriate state
            defect.directiveId?.let { relatedDirectiveId ->
                checkRelatedDirectiveStatus(relatedDirectiveId)
            }

            // Update related defect entity
            defectRepository.update(
                defect.copy(
                    updateTs = Date()
                )
            )
        }
    }

    /**
     * Check if defect was changed by user. Compares current version and previous version
     */
    private fun defectChanged(
        existingDefect: Defect,
        pointBeginKm: Int?,
        pointBeginM: Double?,
        pointBeginOffset: Double,
        pointEndKm: Int?,
        pointEndM: Double?,
        pointEndOffset: Double,
        defectValue: Double?,
        comment: String?,
        defectPresence: DefectPresence?,
        liquidationDate: Date,
        photos: List<PhotoFile>,
        audios: List<AudioFile>
    ): Boolean {
        val pointBegin = existingDefect.pointBegin
        val pointEnd = existingDefect.pointEnd
        // A missing end point counts as km 0, 0.0 m and 0.0 offset, so for a defect without an
        // end, inputs of 0, 0.0 and 0.0 count as unchanged.
        val pointEndKmSafe = pointEnd?.locationKm ?: 0
        val pointEndMSafe = pointEnd?.locationMeter ?: 0.0
        val pointEndOffsetSafe = pointEnd?.locationOffset ?: 0.0
        // Compares against the last history entry only. With empty history it is null, so value
        // and comment must be null to match. Presence can never match, because the caller always
        // passes a non-null presence, so such a defect always counts as changed.
        val lastDetail = existingDefect.history.lastOrNull()

        // Doubles are compared exactly, so 10.0 and 10.000001 differ. The media lists are compared
        // element by element in order, so the same files in a different order count as a change.
        return !(pointBeginKm == pointBegin.locationKm &&
                pointBeginM == pointBegin.locationMeter &&
                pointBeginOffset == pointBegin.locationOffset &&
                pointEndKm == pointEndKmSafe &&
                pointEndM == pointEndMSafe &&
                pointEndOffset == pointEndOffsetSafe &&
                defectValue == lastDetail?.defectValue &&
                comment == lastDetail?.comments &&
                defectPresence == lastDetail?.defectPresence &&
                lastDetail?.liquidationDate == liquidationDate &&
                existingDefect.photos == photos &&
                existingDefect.audios == audios
                )
    }
}
