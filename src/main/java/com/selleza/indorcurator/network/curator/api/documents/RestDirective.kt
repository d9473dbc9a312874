/*
 * Retrofit GETs that download directives, either from the directives path or from its organization
 * subpath, each returning a DirectiveResult list inside a Response.
 */
package com.selleza.indorcurator.network.curator.api.documents

import com.selleza.indorcurator.network.curator.model.download.DirectiveResult
import retrofit2.Response
import retrofit2.http.GET

interface RestDirective {

    @GET("/app/rest/api/directives")
    suspend fun getDirectives(): Response<List<DirectiveResult>>

    @GET("/app/rest/api/directives/organization")
    suspend fun getDirectivesByOrganization(): Response<List<DirectiveResult>>

}
