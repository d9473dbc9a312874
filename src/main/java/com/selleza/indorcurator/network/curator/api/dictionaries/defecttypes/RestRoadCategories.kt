/*
 * Retrofit declaration of one suspend GET for road categories, wrapped in a Response whose body is
 * null when the reply is not 2xx.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.RoadCategoryResult
import retrofit2.Response
import retrofit2.http.GET

interface RestRoadCategories {

    @GET("/app/rest/api/road-categories")
    suspend fun getRoadCategories(): Response<List<RoadCategoryResult>>

}
