package com.selleza.indorcurator.feature.defect.domain.edit.usecase

import com.selleza.indorcurator.common.domain.defect.DefectDetailRepository
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnitRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.edit.model.EditableInfoForDefect
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Use case for getting information about defect for edit.
 */
class GetEditableInfoForDefectUseCase(
    private val defectRepository: DefectRepository,
    private val defectTypeRepository: DefectTypeRepository,
    private val defectDetailRepository: DefectDetailRepository,
    private val measurementUnitRepository: MeasurementUnitRepository,
    private val liquidationTermRepository: LiquidationTermRepository,
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
) {
    /**
     * @param defectId id of defect for which we need to get information
     */
    suspend operator fun invoke(defectId: Int): EditableInfoForDefect {
        // Throws IllegalArgumentException when the defect has no detail record. This check runs
        // before the defect itself is loaded, so a missing detail fails first.
        val lastDefectDetailRecord = requireNotNull(
            defectDetailRepository.getLastByDefectId(defectId)
        )
        val defect = requireNotNull(defectRepository.getById(defectId = defectId))
        // A defect whose type is not found fails with a plain Exception, not
        // IllegalArgumentException, so callers catching only the latter will miss it.
        val defectType =
            defectTypeRepository.getById(id = defect.defectTypeId)
                ?: throw Exception("Не найден указанный тип дефекта")
        val commonLiquidationTermValue = defectType.commonLiquidationTermValue
        // The result becomes canChangeLiquidationDate, so the user may edit the liquidation
        // date only when no term can be derived.
        val isTermOfEliminationMissing: Boolean = when {
            defectType.commonLiquidationTermUnit == null ||
                    commonLiquidationTermValue == null -> true


            /*
            Срок устранения считается отсутствующим, если:
                    1. В предустановках не указана единица или значение commonLiquidationTermValue.
                    2. commonLiquidationTermValue равно нулю.
                    3. commonLiquidationTermValue меньше нуля, а участок дефекта не найден или в таблице LiquidationTerm
                       нет срока для данного типа дефекта и категории дороги этого участка.
             */
            commonLiquidationTermValue > 0 -> false

            commonLiquidationTermValue == 0 -> true

            else -> {
                // A negative value means the term depends on the road category of the defect's
                // section, so the section is loaded only in this branch.
                val controlledSection =
                    controlledSectionRepository.getById(defect.controlledSectionId)
                if (controlledSection == null) {
                    true
                } else {
                    val terms = liquidationTermRepository.getByDefectTypeId(defectType.dbId)
                    // One matching road category is enough, and duplicates change nothing. An
                    // empty list counts as a missing term.
                    val hasItem = terms.any {
                        it.roadCategoryId == controlledSection.roadCategoryId
                    }
                    !hasItem
                }
            }
        }

        // With no volume unit, id 0 is looked up. If nothing is found, the unit becomes an empty
        // string below.
        val measurementUnitOfVolume = measurementUnitRepository.getById(
            defectType.volumeMeasurementUnit?.dbId ?: 0
        )?.shortName

        // liquidationDate is shown in the device's default time zone, so the same instant can
        // display differently on devices set to other zones.
        return EditableInfoForDefect(
            defectId = defectId,
            updateDate = lastDefectDetailRecord.updateDate,
            defectValue1 = 0.0, // TODO получить расстояние между точками начала и конца в метрах
            type = defectType,
            liquidationDate = ZonedDateTime.ofInstant(
                lastDefectDetailRecord.liquidationDate.toInstant(),
                ZoneId.systemDefault()
            ),
            canChangeLiquidationDate = isTermOfEliminationMissing,
            defectValue = lastDefectDetailRecord.defectValue?.toString() ?: "",
            comment = lastDefectDetailRecord.comments ?: "",
            defectPresence = lastDefectDetailRecord.defectPresence,
            photos = defect.photos,
            audios = defect.audios,
            pointBeginKm = lastDefectDetailRecord.pointBegin.locationKm,
            pointBeginM = lastDefectDetailRecord.pointBegin.locationMeter,
            pointBeginOffset = lastDefectDetailRecord.pointBegin.locationOffset ?: 0.0,
            pointEndKm = lastDefectDetailRecord.pointEnd?.locationKm,
            pointEndM = lastDefectDetailRecord.pointEnd?.locationMeter,
            pointEndOffset = lastDefectDetailRecord.pointEnd?.locationOffset ?: 0.0,
            measurementUnitName = measurementUnitOfVolume ?: "",
            geometryType = defect.geometryType
        )
    }
}
