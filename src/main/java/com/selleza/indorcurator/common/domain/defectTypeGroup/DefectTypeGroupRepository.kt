/*
 * Suspending lookups for defect type groups: one as a domain object, one for just its name, which
 * may be null, and a filtered list of database entities.
 */
package com.selleza.indorcurator.common.domain.defectTypeGroup

import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity

interface DefectTypeGroupRepository {
    suspend fun getById(groupId: Int): DefectTypeGroup
    suspend fun getNameById(groupId: Int): String?
    suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeGroupEntity>
}
