/*
 * Thin repository over the DAO for links between defect types and construction element types. One
 * call reads every link row once. The other turns a list of element type ids into defect type ids.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity

class DefectTypeConstructionElementTypeRefRepository(
    private val defectTypeConstructionElementTypeRefDao: DefectTypeConstructionElementTypeRefDao
) {
    suspend fun selectAllOnce(): List<DefectTypeConstructionElementTypeRefEntity> =
        defectTypeConstructionElementTypeRefDao.selectAllOnce()

    /**
     * The DAO's result is returned as is, with no sorting or de-duplication here.
     */
    suspend fun selectDefectTypeIdsByConstructionElementTypeIds(
        constructionElementTypeIds: List<Int>
    ): List<Int> = defectTypeConstructionElementTypeRefDao
        .selectDefectTypeIdsByConstructionElementTypeIds(constructionElementTypeIds)
}
