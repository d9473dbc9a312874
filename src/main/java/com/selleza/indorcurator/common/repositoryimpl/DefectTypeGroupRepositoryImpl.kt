/*
 * Serves defect type groups from DefectTypeGroupDao, holding no state besides that DAO, so calls
 * need no set order. Only selectAll and getById convert rows into domain DefectTypeGroup objects,
 * through dbToDomain. Every other method hands the DAO's entities or values straight through.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroup
import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroupRepository
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.model.enums.Season
import kotlinx.coroutines.flow.Flow

class DefectTypeGroupRepositoryImpl(
    private val dao: DefectTypeGroupDao
) : DefectTypeGroupRepository {
    /**
     * Three fields change names on the way across: id becomes dbId, externalId becomes serverId,
     * and updatedTs becomes updateTs. The rest copy over under the same names.
     */
    private fun dbToDomain(entity: DefectTypeGroupEntity): DefectTypeGroup = DefectTypeGroup(
        dbId = entity.id,
        serverId = entity.externalId,
        normativeDocumentId = entity.normativeDocumentId,
        name = entity.name,
        season = entity.season,
        constructionElementGroupReportId = entity.constructionElementGroupReportId,
        updateTs = entity.updatedTs
    )

    /**
     * Each emission carries raw entities, not domain objects, so collectors see entity field names
     * such as externalId.
     */
    fun selectAllFlow(): Flow<List<DefectTypeGroupEntity>> {
        return dao.selectAllFlow()
    }

    suspend fun selectAll(): List<DefectTypeGroup> {
        return dao.selectAll().map(::dbToDomain)
    }

    /**
     * Runs the same DAO query as selectAll but skips dbToDomain.
     */
    suspend fun selectAllLegacy(): List<DefectTypeGroupEntity> {
        return dao.selectAll()
    }

    suspend fun selectByNormativeDocumentId(normativeDocumentId: Int): List<DefectTypeGroupEntity> {
        return dao.selectByNormativeDocumentId(normativeDocumentId)
    }

    suspend fun selectByNormativeDocumentIdAndSearchString(
        normativeDocumentId: Int,
        searchString: String
    ): List<DefectTypeGroupEntity> {
        return dao.selectByNormativeDocumentIdAndSearchString(normativeDocumentId, searchString)
    }

    suspend fun selectByNormativeDocumentIdAndSeason(
        normativeDocumentId: Int,
        season: Season
    ): List<DefectTypeGroupEntity> {
        return dao.selectByNormativeDocumentIdAndSeason(normativeDocumentId, season)
    }

    /**
     * Unlike getById below, a missing id yields null here instead of throwing.
     */
    suspend fun getByIdLegacy(id: Int): DefectTypeGroupEntity? {
        return dao.getById(id)
    }

    override suspend fun getNameById(groupId: Int): String? {
        return dao.getNameById(groupId)
    }

    override suspend fun getById(groupId: Int): DefectTypeGroup {
        // A missing group throws NullPointerException and never reaches the mapper.
        return dao.getById(groupId)!!.let(::dbToDomain)
    }

    /**
     * Overrides the repository interface yet still returns entities, not DefectTypeGroup.
     */
    override suspend fun selectAllNotRelatedWithArchiveDocument(): List<DefectTypeGroupEntity> {
        return dao.selectAllNotRelatedWithArchiveDocument()
    }
}
