package com.selleza.indorcurator.common.domain.document

interface NormativeDocumentRepository {

    /**
     * The return type is non-null, so an unknown id cannot yield null here.
     */
    suspend fun getFullNameById(normativeDocumentId: Int): String

    suspend fun getShortNameById(normativeDocumentId: Int): String
}
