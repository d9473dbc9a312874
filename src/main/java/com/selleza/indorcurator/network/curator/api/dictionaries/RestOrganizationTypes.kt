/*
 * Downloads the list of organization types in a single GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.OrganizationTypeResult
import retrofit2.Response
import retrofit2.http.GET

interface RestOrganizationTypes {

    /**
     * On an error status the Response is unsuccessful and its body is null.
     */
    @GET("/app/rest/api/organization-types")
    suspend fun getOrganizationTypes(): Response<List<OrganizationTypeResult>>

}
