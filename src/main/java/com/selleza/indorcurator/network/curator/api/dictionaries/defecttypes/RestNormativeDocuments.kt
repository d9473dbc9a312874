/*
 * Retrofit declaration of one suspend GET for normative documents; the Response wrapper lets
 * callers check success before reading the list body.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.NormativeDocumentResult
import retrofit2.Response
import retrofit2.http.GET

interface RestNormativeDocuments {

    @GET("/app/rest/api/normative-documents")
    suspend fun getNormativeDocuments(): Response<List<NormativeDocumentResult>>

}
