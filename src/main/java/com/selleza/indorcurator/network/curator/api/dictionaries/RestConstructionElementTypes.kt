/*
 * Downloads every construction element type as one list with a single GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementTypeResult
import retrofit2.Response
import retrofit2.http.GET

interface RestConstructionElementTypes {

    /**
     * On an error status the Response is unsuccessful and its body is null.
     */
    @GET("/app/rest/api/construction-elements/types")
    suspend fun getConstructionElementTypes(): Response<List<ConstructionElementTypeResult>>

}
