/*
 * Adapts the normative document DAO to NormativeDocumentRepository by turning stored
 * NormativeDocumentEntity rows into NormativeDocument domain objects through the private mapper.
 * The Flow and Legacy methods return the DAO's results unchanged, while selectAll and getById map
 * them. No state is kept beyond the DAO reference.
 */
package com.selleza.indorcurator.common.repositoryimpl

import com.selleza.indorcurator.common.domain.document.NormativeDocument
import com.selleza.indorcurator.common.domain.document.NormativeDocumentRepository
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import java.util.UUID

class NormativeDocumentRepositoryImpl(
    private val normativeDocumentDao: NormativeDocumentDao
) : NormativeDocumentRepository {
    /**
     * Copies every column across; the entity's id becomes dbId and externalId becomes serverId, so
     * domain code sees both the local key and the server key.
     */
    private fun dbToDomain(normativeDocumentEntity: NormativeDocumentEntity): NormativeDocument {
        return NormativeDocument(
            dbId = normativeDocumentEntity.id,
            serverId = normativeDocumentEntity.externalId,
            shortName = normativeDocumentEntity.shortName,
            fullName = normativeDocumentEntity.fullName,
            url = normativeDocumentEntity.url,
            priority = normativeDocumentEntity.priority,
            updateTs = normativeDocumentEntity.updatedTs,
            isArchive = normativeDocumentEntity.isArchive,
        )
    }
    
    fun selectAllFlow() = normativeDocumentDao.selectAllFlow()

    fun selectAllFlowSortedByPriority() = normativeDocumentDao.selectAllFlowSortedByPriority()
    
    /**
     * The string is parsed into a UUID first, so a malformed value makes UUID.fromString throw
     * IllegalArgumentException rather than return null; a null result comes only from the DAO.
     */
    suspend fun getByExternalIdOnce(externalId: String): Int? {
        val uuid = UUID.fromString(externalId)
        return normativeDocumentDao.getIdByExternalId(uuid)
    }

    suspend fun selectAll() = normativeDocumentDao.selectAll().map { dbToDomain(it) }

    suspend fun selectAllLegacy() = normativeDocumentDao.selectAll()

    suspend fun getByIdLegacy(id: Int) = normativeDocumentDao.getById(id)

    /**
     * A missing row stays null through the safe call and never reaches the mapper.
     */
    suspend fun getById(id: Int): NormativeDocument? = normativeDocumentDao.getById(id)?.let { dbToDomain(it) }

    /**
     * Null when no document has this id.
     */
    override suspend fun getShortNameById(normativeDocumentId: Int): String? =
        normativeDocumentDao.getShortNameById(normativeDocumentId)

    override suspend fun getFullNameById(normativeDocumentId: Int): String? =
        normativeDocumentDao.getFullNameById(normativeDocumentId)
}
