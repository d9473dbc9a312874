/*
 * Declares a suspending lookup that returns a list of liquidation terms for a given defect type
 * id.
 */
package com.selleza.indorcurator.common.domain.liquidationTerm

interface LiquidationTermRepository {

    suspend fun getByDefectTypeId(defectTypeId: Int): List<LiquidationTerm>

}
