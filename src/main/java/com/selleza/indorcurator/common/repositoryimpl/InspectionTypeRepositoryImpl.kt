/*
 * Looks up an inspection type name by id through the DAO, passing back null when the DAO yields
 * none.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.inspectionType.InspectionTypeRepository
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao

class InspectionTypeRepositoryImpl(
    private val dao: InspectionTypeDao
) : InspectionTypeRepository {

    override suspend fun getInspectionTypeNameById(typeId: Int): String? {
        return dao.getNameById(typeId)
    }
}
