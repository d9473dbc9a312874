/*
 * Answers OkHttp authentication challenges by building a retry request with a bearer token kept in
 * the AuthorizationPreferences DataStore. It first reads the stored tokens. If the failed request
 * carried a different access token, it is retried with the stored one. Otherwise the refresh token
 * goes through RestForAuth, the returned pair is saved, and the request is retried with the new
 * access token. The calls are synchronized, so concurrent challenges are handled one at a time.
 */
package com.selleza.indorcurator.network_utils

import android.util.Log
import androidx.datastore.core.DataStore
import com.selleza.indorcurator.AuthorizationPreferences
import com.selleza.indorcurator.network.RestException
import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network.curator.model.download.user.CuratorAuthResult
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RestAuthenticator(
    private val restForAuth: RestForAuth,
    private val authDataStore: DataStore<AuthorizationPreferences>
) : Authenticator {

    /**
     * Serializing lets a thread that waited behind a refresh read the newly saved token and take
     * the cheaper retry branch instead of refreshing again.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        val previous = runBlocking { authDataStore.data.first() }
        val refreshToken = previous.refreshToken
        val accessToken = previous.accessToken

        val request = response.request
        // If the stored token differs from the one used, retry with the stored token before refreshing
        return if ("Bearer $accessToken" != response.request.header("Authorization")) {
            request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
        } else {
            tryRefreshAccessTokenAndRequest(request, refreshToken!!)
        }
    }

    /**
     * A refused refresh throws NotAuthorize, which ErrorInterceptor passes on unchanged. A
     * successful refresh with no body throws IOException.
     */
    private fun tryRefreshAccessTokenAndRequest(request: Request, refreshToken: String): Request {
        return runBlocking {
            val refreshResponse = restForAuth.updateOAuthToken(refreshToken)
            Log.d("refreshResponse", refreshResponse.toString())
            if (refreshResponse.isSuccessful) {
                refreshResponse.body()?.let { body ->
                    updateAccessToken(body)
                    request.newBuilder()
                        .header("Authorization", "Bearer ${body.accessToken}")
                        .build()
                } ?: throw IOException("Refresh token response is successful, but contains null body")
            } else {
                throw RestException.NotAuthorize
            }
        }
    }

    private suspend fun updateAccessToken(body: CuratorAuthResult) =
        authDataStore.updateData { pref: AuthorizationPreferences ->
            pref.toBuilder()
                .setAccessToken(body.accessToken)
                .setRefreshToken(body.refreshToken)
                .build()
        }

}
