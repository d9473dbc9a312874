/*
 * Retrofit declaration of one suspend GET on the maintenance-criterions path, returning the list
 * inside a Response so callers can check the status first.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.MaintenanceCriterionResult
import retrofit2.Response
import retrofit2.http.GET

interface RestMaintenanceCriteria {

    @GET("/app/rest/api/maintenance-criterions")
    suspend fun getMaintenanceCriteria(): Response<List<MaintenanceCriterionResult>>

}
