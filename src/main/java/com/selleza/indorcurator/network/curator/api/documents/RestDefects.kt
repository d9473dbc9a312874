/*
 * Retrofit calls for defects: two GETs fetch open defects and defects from directives, and a PUT
 * sends a list of DefectResult and receives a list back.
 */
package com.selleza.indorcurator.network.curator.api.documents

import com.selleza.indorcurator.network.curator.model.download.defect.DefectResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface RestDefects {

    @GET("/app/rest/api/defects/open")
    suspend fun getDefects(): Response<List<DefectResult>>

    @GET("/app/rest/api/defects/from-directives")
    suspend fun getDefectsFromDirectives(): Response<List<DefectResult>>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of its host root.
     */
    @PUT("app/rest/api/defects")
    suspend fun putDefects(@Body defects: List<DefectResult>): Response<List<DefectResult>>

}
