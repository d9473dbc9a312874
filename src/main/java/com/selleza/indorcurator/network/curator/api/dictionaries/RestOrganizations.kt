/*
 * Downloads the full organization list in a single GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.OrganizationResult
import retrofit2.Response
import retrofit2.http.GET

interface RestOrganizations {

    /**
     * An error status yields an unsuccessful Response with a null body.
     */
    @GET("/app/rest/api/organizations")
    suspend fun getOrganizations(): Response<List<OrganizationResult>>

}
