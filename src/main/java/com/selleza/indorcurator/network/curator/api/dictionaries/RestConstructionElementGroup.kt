/*
 * Downloads the full list of construction element groups from the server in one GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementGroupResult
import retrofit2.Response
import retrofit2.http.GET

interface RestConstructionElementGroup {

    /**
     * On an error status the Response is unsuccessful and its body is null.
     */
    @GET("/app/rest/api/construction-elements/groups")
    suspend fun getConstructionElementGroup(): Response<List<ConstructionElementGroupResult>>

}
