package com.selleza.indorcurator.common.domain.measurementUnit

interface MeasurementUnitRepository {
    /**
     * The return type is non-null, so an unknown id cannot yield null.
     */
    suspend fun getById(id: Int): MeasurementUnit
}
