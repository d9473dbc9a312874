/*
 * Resolves a measurement unit's short name by id, yielding null when the repository finds no unit.
 */
package com.selleza.indorcurator.feature.defect.domain.fixation.usecase

import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnitRepository

class GetMeasurementUnitNameById(
    private val measurementUnitRepository: MeasurementUnitRepository
) {
    suspend operator fun invoke(unitId: Int) =
        measurementUnitRepository.getById(unitId)?.shortName
}
