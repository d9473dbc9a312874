package com.selleza.indorcurator.common.domain.document

interface NormativeDocumentRepository {

    /**
     * Null when the document has no full name or the id is unknown.
     */
    suspend fun getFullNameById(normativeDocumentId: Int): String?

    suspend fun getShortNameById(normativeDocumentId: Int): String?
}
