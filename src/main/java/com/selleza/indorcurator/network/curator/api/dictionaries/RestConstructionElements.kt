/*
 * Downloads all construction elements in one list with a single GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementResult
import retrofit2.Response
import retrofit2.http.GET

interface RestConstructionElements {

    /**
     * An error status yields an unsuccessful Response whose body is null.
     */
    @GET("/app/rest/api/construction-elements")
    suspend fun getConstructionElements(): Response<List<ConstructionElementResult>>

}
