/*
 * Reads maintenance level rows through the DAO and returns them as domain objects, so callers of
 * MaintenanceLevelRepository get MaintenanceLevel values rather than entities. Both queries share
 * one private mapper that copies each entity field across, renaming id to dbId, externalId to
 * serverId and updatedTs to updateTs.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.maintenanceLevel.MaintenanceLevel
import com.selleza.indorcurator.common.domain.maintenanceLevel.MaintenanceLevelRepository
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity

class MaintenanceLevelRepositoryImpl(
    private val dao: MaintenanceLevelDao,
) : MaintenanceLevelRepository {

    private fun dbToDomain(maintenanceLevelTransfer: MaintenanceLevelEntity): MaintenanceLevel {
        return MaintenanceLevel(
            dbId = maintenanceLevelTransfer.id,
            serverId = maintenanceLevelTransfer.externalId,
            normativeDocumentId = maintenanceLevelTransfer.normativeDocumentId,
            name = maintenanceLevelTransfer.name,
            priority = maintenanceLevelTransfer.priority,
            updateTs = maintenanceLevelTransfer.updatedTs
        )
    }

    override suspend fun getAll(): List<MaintenanceLevel> {
        // Loads every row with one DAO call and maps each one, so the result keeps the DAO's row
        // order.
        return dao.selectAllOnce().map(::dbToDomain)
    }

    override suspend fun getByNormativeDocumentId(normativeDocumentId: Int): List<MaintenanceLevel> {
        // If the DAO returns no rows for this document id, the result is an empty list.
        return dao.selectByNormativeDocumentId(normativeDocumentId).map(::dbToDomain)
    }

}
