/*
 * Fetches the current user's info from the server with a single GET call.
 */
package com.selleza.indorcurator.network.curator.api

import com.selleza.indorcurator.network.curator.model.download.user.UserInfoResult
import retrofit2.Response
import retrofit2.http.GET

interface RestUser {

    /**
     * An error status comes back as an unsuccessful Response with a null body.
     */
    @GET("/app/rest/v2/userInfo")
    suspend fun getUserInfo(): Response<UserInfoResult>

}
