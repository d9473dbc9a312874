/*
 * Computes the deadline for fixing a defect as the current time plus a term, in the caller's time
 * zone. A term value set directly on the defect type wins. Otherwise the term is picked by
 * matching the controlled section's road category against the type's liquidation terms. The result
 * is null when there is no unit, no matching term or a zero term.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.controlledSection.ControlledSection
import com.selleza.indorcurator.common.domain.defectType.DefectType
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

class GetLiquidationDateFromDefectTypeUseCase(
    private val controlledSectionRepository: ControlledSectionRepositoryImpl,
    private val liquidationTermRepository: LiquidationTermRepository
) {
    suspend operator fun invoke(
        type: DefectType,
        controlledSectionId: Int,
        id: ZoneId,
    ): ZonedDateTime? {
        // Without a unit nothing is computed, even if a matching term exists.
        val defectTypeLiquidationTermUnit = type.commonLiquidationTermUnit ?: return null
        type.commonLiquidationTermValue?.let {
            // Now is cut to whole seconds before the term is added; value 2 with unit id 60 adds 2
            // * 60 * 1000 = 120000 ms.
            return if (it > 0) {
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(
                        Instant.now().epochSecond * 1000 + it * defectTypeLiquidationTermUnit.id * 1000L
                    ),
                    id
                )
            } else {
                null
            }
        }
        // Reached only when the type has no common value; an unknown section throws instead of
        // returning null.
        val controlledSection: ControlledSection =
            controlledSectionRepository.getById(controlledSectionId)
                ?: throw Exception("Не найден участок контроля с id:$controlledSectionId")
        val liquidationTerms = liquidationTermRepository.getByDefectTypeId(type.dbId)
        // Only the first term whose road category matches is used.
        val possibleLiquidationTerm = liquidationTerms.firstOrNull {
            it.roadCategoryId == controlledSection.roadCategoryId
        }
        if (possibleLiquidationTerm == null || possibleLiquidationTerm.value == 0) {
            return null
        }

        val milliseconds = possibleLiquidationTerm.value * defectTypeLiquidationTermUnit.id * 1000L
        val currentDateInMilliseconds = Instant.now().toEpochMilli()
        return ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(currentDateInMilliseconds + milliseconds),
            id
        )

    }

}
