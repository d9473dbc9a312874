/*
 * Retrofit declaration of one suspend GET for maintenance levels; the list is wrapped in a
 * Response, whose body is null on a non-2xx reply.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.MaintenanceLevelResult
import retrofit2.Response
import retrofit2.http.GET

interface RestMaintenanceLevels {

    @GET("/app/rest/api/maintenance-levels")
    suspend fun getMaintenanceLevels(): Response<List<MaintenanceLevelResult>>

}
