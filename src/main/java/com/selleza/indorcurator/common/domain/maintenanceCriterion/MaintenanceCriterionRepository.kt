/*
 * Suspending lookup returning the maintenance criteria that match one defect type id.
 */
package com.selleza.indorcurator.common.domain.maintenanceCriterion

interface MaintenanceCriterionRepository {
    suspend fun selectByDefectTypeId(defectTypeId: Int): List<MaintenanceCriterion>
}
