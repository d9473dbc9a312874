/*
 * Delegates every operation to InspectionDefectTypesRefDao, letting callers read all
 * inspection-to-defect-type link rows or those of a single inspection, insert one, or delete by
 * entity, by inspection ids or entirely. Entities pass through without conversion.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity

class InspectionDefectTypesRefRepository(
    private val inspectionDefectTypesRefDao: InspectionDefectTypesRefDao
) {
    suspend fun selectAllOnce(): List<InspectionDefectTypeRefEntity> {
        return inspectionDefectTypesRefDao.selectAllOnce()
    }

    /**
     * Filtering by inspection id is done by the DAO; the list comes back as the DAO returns it.
     */
    suspend fun selectByInspectionId(inspectionId: Int): List<InspectionDefectTypeRefEntity> {
        return inspectionDefectTypesRefDao.selectByInspectionId(inspectionId)
    }

    /**
     * The Long result is passed straight through from the DAO.
     */
    suspend fun insert(inspectionDefectTypeRefEntity: InspectionDefectTypeRefEntity): Long {
        return inspectionDefectTypesRefDao.insert(inspectionDefectTypeRefEntity)
    }

    suspend fun delete(inspectionDefectTypeRefEntity: InspectionDefectTypeRefEntity) {
        inspectionDefectTypesRefDao.delete(inspectionDefectTypeRefEntity)
    }

    suspend fun deleteAll() {
        inspectionDefectTypesRefDao.deleteAll()
    }

    /**
     * Clears rows for all given inspection ids in one DAO call.
     */
    suspend fun deleteByInspectionIds(inspectionIds: List<Int>) {
        inspectionDefectTypesRefDao.deleteByInspectionIds(inspectionIds)
    }
}
