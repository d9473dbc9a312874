/*
 * Thin repository over DefectConstructionElementRefDao for the links between defects and
 * construction elements: it reads the element ids linked to one defect and inserts one link row at
 * a time.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity

class DefectConstructionElementRefRepository(
    private val defectConstructionElementRefDao: DefectConstructionElementRefDao
) {

    suspend fun selectConstructionElementIdsByDefectId(
        defectId: Int
    ): List<Int> = defectConstructionElementRefDao.selectConstructionElementIdsByDefectId(defectId)

    /**
     * Returns the Long produced by the DAO insert unchanged.
     */
    suspend fun insert(defectConstructionElementRefEntity: DefectConstructionElementRefEntity): Long =
        defectConstructionElementRefDao.insert(defectConstructionElementRefEntity)
}
