package com.selleza.indorcurator.common.domain.measurementUnit

interface MeasurementUnitRepository {
    /**
     * Null when no unit has this id.
     */
    suspend fun getById(id: Int): MeasurementUnit?
}
