/*
 * Downloads the construction element report groups as one list with a single GET.
 */
package com.selleza.indorcurator.network.curator.api.dictionaries

import com.selleza.indorcurator.network.curator.model.download.defecttypes.ConstructionElementGroupReportResult
import retrofit2.Response
import retrofit2.http.GET

interface RestConstructionElementGroupReport {

    /**
     * An error status gives an unsuccessful Response with a null body.
     */
    @GET("/app/rest/api/construction-elements/report-groups")
    suspend fun getConstructionElementGroupReport(): Response<List<ConstructionElementGroupReportResult>>

}
