package com.selleza.indorcurator.network.curator.api

import com.selleza.indorcurator.network.curator.model.download.user.CuratorAuthResult
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * OAuth2 token endpoint: the password grant logs in, the refresh_token grant renews the tokens.
 * A rejected grant answers 400.
 */
interface RestForAuth {

    @FormUrlEncoded
    @POST("/app/rest/v2/oauth/token")
    suspend fun getOAuthToken(
        @Field("username") login: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String = "password",
    ): Response<CuratorAuthResult>

    @FormUrlEncoded
    @POST("/app/rest/v2/oauth/token")
    suspend fun updateOAuthToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
    ): Response<CuratorAuthResult>

}
