/*
 * Builds and saves a new defect from form input: it checks the required fields, turns kilometre,
 * meter and offset positions into coordinates, and passes one defect with a single initial history
 * entry to the defect repository. The controlled object's server id is looked up first because
 * every coordinate calculation needs it. The begin point is always converted; the end point is
 * converted only for linear geometry. Any missing input or failed lookup throws before anything is
 * stored, and the call returns whatever create returns.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.common.logic.kmpluscalc.data.KmPlusOffset
import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defect.Defect
import com.selleza.indorcurator.common.domain.defect.DefectDetail
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.media.audios.AudioFile
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID

/**
 * Only defectRepository receives data; the other dependencies are used for lookups and the
 * coordinate calculation.
 */
class CreateDefectUseCase(
    private val defectRepository: DefectRepository,
    private val controlledObjectRepository: ControlledObjectRepository,
    private val kmPlusCalc: KmPlusCalc,
    private val authRepository: AuthRepository,
    private val defectTypeRepository: DefectTypeRepository,
){
    /**
     * Most nullable parameters are still required and throw a plain Exception with a message when
     * null. drivingDirection and geometryType are unwrapped with !! near the end and raise
     * NullPointerException instead.
     */
    suspend operator fun invoke(
        controlledSectionId: Int?,
        inspectionId: Int?,
        detectionDate: Date,
        defectTypeId: Int?,
        drivingDirection: DrivingDirection?,
        defectValue: Double?,
        controlledObjectId: Int,
        constructionElementIds: List<Int>?,
        pointBeginKm: Int?,
        pointBeginM: Double?,
        pointBeginOffset: Double,
        pointEndKm: Int?,
        pointEndM: Double?,
        pointEndOffset: Double,
        geometryType: GeometryType?,
        positionOnDriveway: PositionOnDriveway?,
        comment: String?,
        photos: List<PhotoFile>?,
        audios: List<AudioFile>?,
        liquidationDate: ZonedDateTime,
    ): Int {

        // kmPlusCalc takes the object's server id, not the local controlledObjectId, so an object
        // without a server id stops creation here.
        val controlledObjectGeometryId = controlledObjectRepository.getServerIdById(
            controlledObjectId
        ) ?: throw Exception("Объект контроля $controlledObjectId не найден")

        // расчитываем локацию дефекта по КМ+ от начала
        if (pointBeginKm == null)
            throw Exception("Не указан километр точки начала")
        if (pointBeginM == null)
            throw Exception("Не указан метр точки начала")
        // The offset parameter is non-null, so only the km and meter need checking before the
        // begin position is built.
        val afterBegin = KmPlusOffset(pointBeginKm, pointBeginM, pointBeginOffset)
        val newCoordinatesBegin = kmPlusCalc.calcLocationFromKmPlus(controlledObjectGeometryId, afterBegin)
            ?: throw Exception("Ошибка при попытке получить новые значения широты и долготы для установленного КМ+")

        // расчитываем локацию дефекта по КМ+ от конца
        val newCoordinatesEnd = if(geometryType!=GeometryType.LINEAR)null else{
            // These checks run only for LINEAR. For any other geometry, including a null
            // geometryType, the end coordinates stay null and the end km and meter are not
            // required.
            if (pointEndKm == null)
                throw Exception("Не указан километр точки конца")
            if (pointEndM == null)
                throw Exception("Не указан метр точки конца")

            val afterEnd = KmPlusOffset(pointEndKm, pointEndM, pointEndOffset)
            kmPlusCalc.calcLocationFromKmPlus(controlledObjectGeometryId, afterEnd)
                ?: throw Exception("Ошибка при попытке получить новые значения широты и долготы для установленного КМ+ в конце дефекта")
        }
        // The calculator returns x as longitude and y as latitude, so they are swapped into the
        // lat/lon fields here.
        val pointBegin = LocationOnRoad(
            locationLat = newCoordinatesBegin.y,
            locationLon = newCoordinatesBegin.x,
            locationOffset = pointBeginOffset,
            locationKm = pointBeginKm,
            locationMeter = pointBeginM,
        )
        // pointEnd is always built. For non-linear geometry its lat and lon are null, while km,
        // meter and offset keep whatever values the caller passed.
        val pointEnd = LocationOnRoad(
            locationLat = newCoordinatesEnd?.y,
            locationLon = newCoordinatesEnd?.x,
            locationOffset = pointEndOffset,
            locationKm = pointEndKm,
            locationMeter = pointEndM,
        )

        // тип дефекта должен быть указан и существовать
        if (defectTypeId == null || defectTypeRepository.getById(defectTypeId) == null)
            // An id that is not found in the repository gives the same message as a missing id.
            throw Exception("Не указан тип дефекта")

        //получаем id работника из приложения
        val idActor = authRepository.getCurrentUser()?.id
            ?: throw IllegalArgumentException("Ошибка во время получения uuid пользователя")

        //генерируем случайный идентификатор дефекта
        val createdAt=Date()
        // createdAt is shared by the history entry's updateDate and the defect's updateTs, so both
        // carry the same timestamp. The defect and its history entry each get their own random
        // UUID.
        val uuid = UUID.randomUUID()

        //создаем экземпляр дефекта
        val defect = if(controlledSectionId==null)throw Exception("Не указан участок контроля")
        else Defect(
            0,
            serverId = uuid,
            detectionDate = detectionDate,
            inspectionId = inspectionId,
            null,
            controlledSectionId = controlledSectionId,
            drivingDirection = drivingDirection!!,
            positionOnDriveway = positionOnDriveway,
            pointBegin = pointBegin,
            constructionElementIds = constructionElementIds.orEmpty(),
            pointEnd = pointEnd,
            defectTypeId = defectTypeId,
            geometryType = geometryType!!,
            history=
            listOf(
                DefectDetail(
                    0,
                    serverId = UUID.randomUUID(),
                    updateDate = createdAt,
                    inspectorId = idActor,

                    pointBegin = pointBegin,
                    pointEnd = pointEnd,

                    defectValue = defectValue,
                    liquidationDate = Date.from(liquidationDate.toInstant()),
                    defectPresence = DefectPresence.PRESENT,
                    comments = comment,

                )
            ),
            photos = photos.orEmpty(),
            audios = audios.orEmpty(),
            updateTs = createdAt,
        )

        // The defect and its detail are passed with 0 as their first constructor argument, and the
        // Int produced by the repository is returned unchanged.
        return defectRepository.create(defect)
    }
}
