/*
 * Retrofit declaration of one suspend GET returning defect types wrapped in a Response, so callers
 * can check the status first.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.DefectTypeResult
import retrofit2.Response
import retrofit2.http.GET

interface RestDefectTypes {

    @GET("/app/rest/api/defects/types")
    suspend fun getDefectTypes(): Response<List<DefectTypeResult>>

}
