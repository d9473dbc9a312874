/*
 * Builds and stores a new defect detail from kilometre-plus-meter positions on a controlled
 * object. The begin position is always converted to map coordinates through the mediator. The end
 * position is converted only for linear geometry. A missing km or meter value, or a failed
 * conversion, throws before anything is inserted. The record gets a fresh random UUID and the
 * current date, and is inserted under the given defect id.
 */
package com.selleza.indorcurator.feature.defect.domain.edit.usecase

import com.selleza.common.logic.kmpluscalc.data.KmPlusOffset
import com.selleza.indorcurator.common.domain.defect.DefectDetail
import com.selleza.indorcurator.common.domain.defect.DefectDetailRepository
import com.selleza.indorcurator.database.embeddable.LocationOnRoad
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator
import com.selleza.indorcurator.model.enums.DefectPresence
import com.selleza.indorcurator.model.enums.GeometryType
import org.locationtech.jts.geom.Coordinate
import java.util.Date
import java.util.UUID

class CreateDefectDetailUseCase(
    private val defectDetailRepository: DefectDetailRepository,
    private val kmPlusCalcMediator: KmPlusCalcMediator
) {
    /**
     * Each offset is combined with its km and meter into a KmPlusOffset; for non-linear geometry
     * the end values are stored as given without conversion.
     */
    @Suppress("KotlinConstantConditions")
    suspend operator fun invoke(
        defectId: Int,
        inspectorId: Int,
        liquidationDate: Date,
        controlledObjectServerId: UUID,
        pointBeginOffset: Double,
        pointEndOffset: Double,
        defectValue: Double?,
        pointBeginKm: Int?,
        pointBeginM: Double?,
        pointEndKm: Int?,
        pointEndM: Double?,
        geometryType: GeometryType?,
        comment: String?,
        defectPresence: DefectPresence,
    ) {
        // Begin km and meter are required for every geometry type, including a null one.
        if (pointBeginKm == null) throw Exception("Не указан километр точки начала")
        if (pointBeginM == null) throw Exception("Не указан метр точки начала")
        val beginOffset = KmPlusOffset(pointBeginKm, pointBeginM, pointBeginOffset)
        // A null result from the mediator means no coordinate was found for this position, and
        // that is treated as an error.
        val newCoordinatesBegin =
            kmPlusCalcMediator.calcLocationFromKmPlus(controlledObjectServerId, beginOffset)
                ?: throw Exception(
                    "Ошибка при попытке получить новые значения широты и долготы для установленного КМ+"
                )
        // This stays null unless the geometry is linear, so point defects get a null end latitude
        // and longitude.
        var newCoordinatesEnd: Coordinate? = null
        if (geometryType == GeometryType.LINEAR) {
            if (pointEndKm == null) throw Exception("Не указан километр точки конца")
            if (pointEndM == null) throw Exception("Не указан метр точки конца")
            val endOffset = KmPlusOffset(pointEndKm, pointEndM, pointEndOffset)
            newCoordinatesEnd =
                kmPlusCalcMediator.calcLocationFromKmPlus(controlledObjectServerId, endOffset)
        }
        // Only the linear branch can leave this null here, after a failed end lookup.
        if (newCoordinatesEnd == null && geometryType == GeometryType.LINEAR)
            throw Exception(
                "Ошибка при попытке получить новые значения широты и долготы для установленного КМ+ в конце дефекта"
            )
        // Latitude is taken from the coordinate's y and longitude from its x, following the JTS
        // x/y order.
        val record = DefectDetail(
            0,
            UUID.randomUUID(),
            Date(),
            inspectorId,
            LocationOnRoad(
                locationKm = pointBeginKm,
                locationMeter = pointBeginM,
                locationLat = newCoordinatesBegin.y,
                locationLon = newCoordinatesBegin.x,
                locationOffset = pointBeginOffset
            ),
            LocationOnRoad(
                locationKm = pointEndKm,
                locationMeter = pointEndM,
                locationLat = newCoordinatesEnd?.y,
                locationLon = newCoordinatesEnd?.x,
                locationOffset = pointEndOffset
            ),
            defectValue,
            liquidationDate,
            defectPresence,
            comment,
        )
        // This is reached only after every check above has passed.
        defectDetailRepository.insert(record, defectId)
    }
}
