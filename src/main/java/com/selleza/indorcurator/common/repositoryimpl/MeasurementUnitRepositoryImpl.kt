/*
 * Looks up one measurement unit by its database id and turns the entity into a MeasurementUnit,
 * renaming id to dbId, externalId to serverId and updatedTs to updateTs.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnit
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnitRepository
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity

class MeasurementUnitRepositoryImpl(
    private val dao: MeasurementUnitDao,
) : MeasurementUnitRepository {

    /**
     * Returns the entity exactly as the DAO gives it, without going through dbToDomain.
     */
    suspend fun getByIdLegacy(id: Int): MeasurementUnitEntity? {
        return dao.getById(id)
    }

    override suspend fun getById(id: Int): MeasurementUnit? {
        // A missing row gives null, and dbToDomain runs only when the DAO finds a row.
        return dao.getById(id)?.let(::dbToDomain)
    }

    private fun dbToDomain(measurementUnitEntity: MeasurementUnitEntity): MeasurementUnit {
        return MeasurementUnit(
            dbId = measurementUnitEntity.id,
            serverId = measurementUnitEntity.externalId,
            shortName = measurementUnitEntity.shortName,
            fullName1 = measurementUnitEntity.fullName1,
            updateTs = measurementUnitEntity.updatedTs
        )
    }

}
