/*
 * Thin pass-through over InspectionControlledObjectRefDao that reads, inserts and deletes
 * inspection-to-controlled-object link rows, returning the DAO's entities and results as they are.
 * Lookup here covers only the whole table.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity

class InspectionControlledObjectRefRepository(
    private val inspectionControlledObjectRefDao: InspectionControlledObjectRefDao
) {

    /**
     * One suspended call that yields the complete list.
     */
    suspend fun selectAllOnce(): List<InspectionControlledObjectRefEntity> {
        return inspectionControlledObjectRefDao.selectAllOnce()
    }

    suspend fun insert(inspectionControlledObjectRefEntity: InspectionControlledObjectRefEntity): Long {
        return inspectionControlledObjectRefDao.insert(inspectionControlledObjectRefEntity)
    }

    suspend fun delete(inspectionControlledObjectRefEntity: InspectionControlledObjectRefEntity) {
        inspectionControlledObjectRefDao.delete(inspectionControlledObjectRefEntity)
    }

    suspend fun deleteAll() {
        inspectionControlledObjectRefDao.deleteAll()
    }

    /**
     * Deletes the rows for every id in the list through one DAO call.
     */
    suspend fun deleteByInspectionIds(inspectionIds: List<Int>) {
        inspectionControlledObjectRefDao.deleteByInspectionIds(inspectionIds)
    }
}
