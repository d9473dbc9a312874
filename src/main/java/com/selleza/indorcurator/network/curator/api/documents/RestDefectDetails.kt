/*
 * Retrofit declarations for defect details on the v2 entities path: one GET lists them, one GET
 * fetches a single one by UUID, and a POST creates one from an upload model.
 */
package com.selleza.indorcurator.network.curator.api.documents

import com.selleza.indorcurator.network.curator.model.download.defect.DefectDetailHalfResult
import com.selleza.indorcurator.network.curator.model.download.defect.DefectDetailResult
import com.selleza.indorcurator.network.curator.model.upload.DefectDetailUpload
import com.selleza.indorcurator.network.curator.model.upload.IdResponse
import java.util.UUID
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RestDefectDetails {

    /**
     * The view query parameter is fixed inside the annotation's URL, and the items are decoded as
     * DefectDetailHalfResult rather than DefectDetailResult.
     */
    @GET("/app/rest/v2/entities/curator_DefectDetails?view=defectDetails-mob-list-view")
    suspend fun getDefectDetails(): Response<List<DefectDetailHalfResult>>


    /**
     * Retrofit substitutes externalId into the path segment using the UUID's string form, and the
     * fixed detail view query stays appended.
     */
    @GET("/app/rest/v2/entities/curator_DefectDetails/{externalId}?view=defectDetails-mob-detail-view")
    suspend fun getDefectDetail(@Path("externalId") externalId: UUID): Response<DefectDetailResult>


    /**
     * The reply type is declared as a nullable IdResponse, so callers must handle a missing body
     * even on success.
     */
    @POST("/app/rest/v2/entities/curator_DefectDetails")
    suspend fun createDefectDetail(@Body defectDetailUpload: DefectDetailUpload): Response<IdResponse?>

}
