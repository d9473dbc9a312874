/*
 * Retrofit declaration of one suspend GET for inspection types; the Response lets callers see the
 * status code before reading the body.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.InspectionTypeResult
import retrofit2.Response
import retrofit2.http.GET

interface RestInspectionTypes {

    @GET("/app/rest/api/inspections/types")
    suspend fun getInspectionTypes(): Response<List<InspectionTypeResult>>

}
