/*
 * Retrofit declaration of one suspend GET that downloads defect type groups; on a non-2xx reply
 * the Response body is null.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes

import com.selleza.indorcurator.network.curator.model.download.defecttypes.DefectTypeGroupResult
import retrofit2.Response
import retrofit2.http.GET

interface RestDefectTypeGroups {

    @GET("/app/rest/api/defects/types/groups")
    suspend fun getDefectTypeGroups(): Response<List<DefectTypeGroupResult>>

}
