/*
 * Forwards each call unchanged to InspectionConstructionElementTypeRefDao, so rows linking
 * inspections to construction element types are read, inserted and deleted as raw entities with no
 * mapping or caching in between.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity

class InspectionConstructionElementTypeRefRepository(
    private val dao: InspectionConstructionElementTypeRefDao
) {

    /**
     * Suspends until the DAO returns the full list in one result.
     */
    suspend fun selectAllOnce(): List<InspectionConstructionElementTypeRefEntity> {
        return dao.selectAllOnce()
    }

    suspend fun selectAllByInspectionId(inspectionId: Int): List<InspectionConstructionElementTypeRefEntity> {
        return dao.selectAllByInspectionId(inspectionId)
    }

    /**
     * Returns whatever Long the DAO insert produces.
     */
    suspend fun insert(inspectionConstructionElementTypeRefEntity: InspectionConstructionElementTypeRefEntity): Long {
        return dao.insert(inspectionConstructionElementTypeRefEntity)
    }

    suspend fun delete(inspectionConstructionElementTypeRefEntity: InspectionConstructionElementTypeRefEntity) {
        dao.delete(inspectionConstructionElementTypeRefEntity)
    }

    suspend fun deleteAll() {
        dao.deleteAll()
    }

    /**
     * All listed inspection ids are handled in a single DAO call.
     */
    suspend fun deleteByInspectionIds(inspectionIds: List<Int>) {
        dao.deleteByInspectionIds(inspectionIds)
    }
}
