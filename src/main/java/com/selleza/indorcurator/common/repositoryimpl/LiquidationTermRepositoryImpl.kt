/*
 * Loads liquidation terms for a defect type from LiquidationTermDao and converts each entity into
 * a domain LiquidationTerm through the private dbToDomain before returning the list. The
 * repository adds no filtering or checks of its own.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTerm
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao
import com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity

class LiquidationTermRepositoryImpl(
    private val dao: LiquidationTermDao
) : LiquidationTermRepository {

    override suspend fun getByDefectTypeId(defectTypeId: Int): List<LiquidationTerm> {
        // The DAO list, possibly empty, is mapped element by element and keeps its order.
        return dao.selectByDefectTypeId(defectTypeId)
            .map { dbToDomain(it) }
    }

    /**
     * The entity field value stays value in the domain model, and updatedTs becomes updateTs.
     */
    private fun dbToDomain(liquidationTermEntity: LiquidationTermEntity): LiquidationTerm {
        // Identifiers are renamed, id to dbId and externalId to serverId, while defectTypeId and
        // roadCategoryId are copied unchanged; no field is checked for null here.
        return LiquidationTerm(
            dbId = liquidationTermEntity.id,
            serverId = liquidationTermEntity.externalId,
            defectTypeId = liquidationTermEntity.defectTypeId,
            roadCategoryId = liquidationTermEntity.roadCategoryId,
            value = liquidationTermEntity.value,
            updateTs = liquidationTermEntity.updatedTs
        )
    }
}
