/*
 * Validates the input for a new defect before it is saved. Each failed check throws an Exception
 * with a Russian message, and the first failure stops the rest. The checks run in a fixed order:
 * section lookup, driving direction, controlled object, defect type, liquidation date, position,
 * and finally volume. Positions given as kilometre plus metres are turned into one fractional
 * kilometre value. That value is compared against a closed range taken from the section's
 * position, with the object's bounds used field by field as a fallback.
 */
package com.selleza.indorcurator.feature.defect.domain.common.usecase

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObject
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.controlledSection.ControlledSection
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.database.embeddable.PositionOnRoad
import com.selleza.indorcurator.model.enums.DefectVolumeType
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.GeometryType
import java.time.ZonedDateTime
import kotlin.math.roundToInt

/**
 * UseCase для проверки валидности создаваемого дефекта
 *
 */
class ValidateDefectUseCase(
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val controlledObjectRepository: ControlledObjectRepository,
    private val defectTypeRepository: DefectTypeRepository,
) {
    /**
     * The result is only ever true; an invalid defect is reported by an exception, not by
     * returning false.
     */
    suspend operator fun invoke(
        defectTypeId: Int,
        controlledSectionId: Int,
        pointBeginKm: Int?,
        pointBeginM: Double?,
        pointEndKm: Int?,
        pointEndM: Double?,
        defectValue: Double?,
        geometryType: GeometryType?,
        drivingDirection: DrivingDirection?,
        liquidationDate: ZonedDateTime?,
        liquidationBoundary: ZonedDateTime?,
    ): Boolean {

        val controlledSection = controlledSectionRepository.getById(controlledSectionId)
            ?: throw Exception("Участок контроля, к которому привязан дефект не найден")

        // The direction argument is required only when the section has no direction of its own;
        // the elvis result itself is discarded.
        if (controlledSection.drivingDirection == null)
            drivingDirection ?: throw Exception("Необходимо указать направление движения")

        // The object is looked up through the section's controlledObjectId, so a missing object is
        // reported only after the section has been found.
        val controlledObject =
            controlledSection.run { controlledObjectRepository.getById(controlledObjectId) }
                ?: throw Exception("Дефект не привязан к объекту контроля")

        val defectType =
            defectTypeRepository.run { getById(defectTypeId) }
                ?: throw Exception("Не найден указанный тип дефекта")

        // Этот исключение выбрасывается, если не указана дата ликвидации
        liquidationDate ?: throw Exception("Не указана дата ликвидации")

        //Валидация даты ликвидации
        if (liquidationBoundary != null && liquidationDate <= liquidationBoundary)
            // A null boundary skips this check, and because the comparison is <=, a date equal to
            // the boundary is rejected.
            throw Exception("Дата ликвидации должна быть позже текущего времени")

        // Position is checked before volume, so input with both a bad position and a bad volume
        // reports the position error.
        validateDefectPosition(
            controlledSection = controlledSection,
            controlledObject = controlledObject,
            geometryType = geometryType,
            pointBeginKm = pointBeginKm,
            pointBeginM = pointBeginM,
            pointEndKm = pointEndKm,
            pointEndM = pointEndM,
        )

        validateDefectVolume(
            defectValue,
            defectType.volumeType
        )

        return true
    }

    /**
     *  Преобразование дистанции в сумме метров и километров в цифру с десятичной дробью
     *
     *  Пример: метки дистанции = 100 км 400 метров
     *  Результат функции: 100.400
     *
     *  @param[pointKm] - количество километров
     *  @param[pointMeter] - количество метров
     */
    private fun convertKmMeterToDouble(
        pointKm: Int,
        pointMeter: Double,
    ) = pointKm + pointMeter / 1000

    /**
     * The boundary range is built before geometryType is looked at, so missing section and object
     * bounds fail even when point fields are also missing. Only LINEAR needs both ends. Any other
     * value, including null, is treated as a single point that needs only the begin fields.
     */
    @Throws(Exception::class)
    private fun validateDefectPosition(
        controlledSection: ControlledSection,
        controlledObject: ControlledObject,
        geometryType: GeometryType?,
        pointBeginKm: Int?,
        pointBeginM: Double?,
        pointEndKm: Int?,
        pointEndM: Double?,
    ) {
        val range = getAllowedPositionRange(
            controlledSection.position,
            controlledObject.positionStartKm,
            controlledObject.positionStartM,
            controlledObject.positionFinishKm,
            controlledObject.positionFinishM,
        )

        if (geometryType == GeometryType.LINEAR) {
            pointBeginKm ?: throw Exception("Не указан километр точки начала")
            pointBeginM ?: throw Exception("Не указан метр точки начала")
            // Metres are not limited to below 1000, so 1 km with 1500 m becomes 2.5 and is
            // compared as such.
            val pointBegin = convertKmMeterToDouble(pointBeginKm, pointBeginM)
            pointEndKm ?: throw Exception("Не указан километр точки конца")
            pointEndM ?: throw Exception("Не указан метр точки конца")
            val pointEnd = convertKmMeterToDouble(pointEndKm, pointEndM)

            // Both ends are checked against the inclusive range separately, before their order is
            // compared.
            if (!range.contains(pointBegin)) {
                throw Exception(
                    "Точка начала должна быть в интервале - " +
                            "${displayPositionFromDouble(range.start)} - " +
                            displayPositionFromDouble(range.endInclusive)
                )
            }
            if (!range.contains(pointEnd)) {
                throw Exception(
                    "Точка конца должна быть в интервале - " +
                            "${displayPositionFromDouble(range.start)} - " +
                            displayPositionFromDouble(range.endInclusive)
                )
            }
            // A begin equal to the end passes, so a zero-length linear defect is accepted.
            if (pointBegin > pointEnd) {
                throw Exception("Точка начала стоит дальше точки конца")
            }

        } else {
            // In this branch the end fields are ignored even when they are supplied.
            pointBeginKm ?: throw Exception("Не указан километр")
            pointBeginM ?: throw Exception("Не указан метр")
            val pointBegin = convertKmMeterToDouble(pointBeginKm, pointBeginM)
            if (!range.contains(pointBegin)) {
                throw Exception(
                    "Точка должна быть в интервале - " +
                            "${displayPositionFromDouble(range.start)} - " +
                            displayPositionFromDouble(range.endInclusive)
                )
            }
        }
    }

    /**
     *  Проверка объема дефекта
     *
     *  Проверяет:
     *      - Если defectVolumeType не равен null, то возвращает ошибку, если не был указан объем дефекта
     *      - Если defectValue вне допустимого диапазона для этого объема, то возвращается ошибка
     */
    @Throws(Exception::class)
    private fun validateDefectVolume(
        defectValue: Double?,
        defectVolumeType: DefectVolumeType?
    ) {
        // When the defect type has no volume type, defectValue is not checked at all, even if it
        // is null.
        if (defectVolumeType != null) {
            defectValue ?: throw Exception("Необходимо указать объем дефекта")
            // The range is inclusive at both ends, so a value exactly equal to minValue or
            // maxValue passes.
            if (defectValue !in (defectVolumeType.minValue..defectVolumeType.maxValue))
                throw Exception("Для заданной единицы измерения объем дефекта должен быть больше ${defectVolumeType.minValue}")
        }
    }

    /**
     * Each of the four bounds is chosen independently: the section's value when it is non-null,
     * otherwise the object's value, otherwise an exception.
     */
    @Throws(Exception::class)
    private fun getAllowedPositionRange(
        controlledSectionPosition: PositionOnRoad?,
        controlledObjectStartKm: Int?,
        controlledObjectStartM: Double?,
        controlledObjectEndKm: Int?,
        controlledObjectEndM: Double?,
    ): ClosedFloatingPointRange<Double> {
        //Установка начальной и конечной точки участка контроля
        val constraintBeginKm = controlledSectionPosition?.positionStartKm
            ?: controlledObjectStartKm
            ?: throw Exception("Не найден километр начала участка контроля")

        // Because the metre fallback is independent of the kilometre, the bounds can mix sources.
        // For example, a section start of 10 km with no metres and an object start of 250 m give a
        // start of 10.25.
        val constraintBeginMeter = controlledSectionPosition?.positionStartM
            ?: controlledObjectStartM
            ?: throw Exception("Не найден метр начала участка контроля")

        val constraintEndKm = controlledSectionPosition?.positionFinishKm
            ?: controlledObjectEndKm
            ?: throw Exception("Не найден километр конца участка контроля")

        val constraintEndMeter = controlledSectionPosition?.positionFinishM
            ?: controlledObjectEndM
            ?: throw Exception("Не найден метр конца участка контроля")

        val constraintBegin =
            convertKmMeterToDouble(constraintBeginKm, constraintBeginMeter)

        val constraintEnd =
            convertKmMeterToDouble(constraintEndKm, constraintEndMeter)

        // If the derived end lies before the start, this range is empty and every position check
        // against it fails.
        return constraintBegin..constraintEnd
    }
}

/**
 * The whole part becomes the kilometre and the fraction times 1000, rounded, becomes the metres.
 * For example, 100.4 is shown as "100 + 400".
 */
fun displayPositionFromDouble(position: Double): String {
    return "${position.toInt()} + ${(position % 1 * 1000).roundToInt()}"
}
