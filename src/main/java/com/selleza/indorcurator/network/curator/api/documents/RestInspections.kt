/*
 * Retrofit calls for inspections: list them, delete one by UUID, send a local list with PUT and
 * get a list back, and POST an upload model to the v2 entities path, which answers with an id.
 */
package com.selleza.indorcurator.network.curator.api.documents

import com.selleza.indorcurator.network.curator.model.download.InspectionResult
import com.selleza.indorcurator.network.curator.model.upload.IdResponse
import com.selleza.indorcurator.network.curator.model.upload.InspectionUpload
import java.util.UUID
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RestInspections {

    @GET("/app/rest/api/inspections")
    suspend fun getInspections(): Response<List<InspectionResult>>

    /**
     * Response<Unit> carries no body, so callers judge the deletion by the status code alone.
     */
    @DELETE("/app/rest/api/inspections/{id}")
    suspend fun deleteInspection(@Path("id") id: UUID): Response<Unit>

    @PUT("/app/rest/api/inspections")
    suspend fun putInspections(@Body localInspections: List<InspectionResult>): Response<List<InspectionResult>>

    /**
     * Uses POST on the v2 entities path, unlike the api paths above, and returns an IdResponse
     * instead of an InspectionResult.
     */
    @POST("/app/rest/v2/entities/curator_Inspection")
    suspend fun upsertInspection(@Body toRest: InspectionUpload): Response<IdResponse>

}
