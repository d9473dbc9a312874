/*
 * Fetches maintenance criteria for a defect type through MaintenanceCriterionDao and maps each
 * entity to a domain MaintenanceCriterion, so callers never see database entities. The mapping is
 * the only logic here.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.maintenanceCriterion.MaintenanceCriterion
import com.selleza.indorcurator.common.domain.maintenanceCriterion.MaintenanceCriterionRepository
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao
import com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity

class MaintenanceCriterionRepositoryImpl(
    private val dao: MaintenanceCriterionDao
) : MaintenanceCriterionRepository {

    override suspend fun selectByDefectTypeId(defectTypeId: Int): List<MaintenanceCriterion> {
        // Each DAO row becomes one domain object in the same order; an empty DAO result gives an
        // empty list.
        return dao.selectByDefectTypeId(defectTypeId).map { dbToDomain(it) }
    }

    /**
     * Copies every field directly, renaming id to dbId, externalId to serverId and updatedTs to
     * updateTs, while parameterNo, maintenanceLevelId and value keep their names.
     */
    private fun dbToDomain(maintenanceCriteria: MaintenanceCriterionEntity): MaintenanceCriterion =
        MaintenanceCriterion(
            dbId = maintenanceCriteria.id,
            serverId = maintenanceCriteria.externalId,
            defectTypeId = maintenanceCriteria.defectTypeId,
            parameterNo = maintenanceCriteria.parameterNo,
            roadCategoryId = maintenanceCriteria.roadCategoryId,
            maintenanceLevelId = maintenanceCriteria.maintenanceLevelId,
            value = maintenanceCriteria.value,
            updateTs = maintenanceCriteria.updatedTs
        )
}
