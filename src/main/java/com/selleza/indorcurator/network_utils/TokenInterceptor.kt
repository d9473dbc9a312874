/*
 * Attaches the stored access token to each request through this OkHttp interceptor, reading
 * preferences again on every call so a changed token applies to the next request.
 */
package com.selleza.indorcurator.network_utils

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.AuthorizationPreferences
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor(
    private val authDataStore: DataStore<AuthorizationPreferences>,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val preferences =
            runBlocking {
                authDataStore.data.first()
            }

        val originalRequest: Request = chain.request()
        val originalRequestWithAccessToken: Request =
            originalRequest.newBuilder().appendAccessToken(preferences.accessToken)
                .build()

        return chain.proceed(originalRequestWithAccessToken)
    }

    /**
     * header replaces any existing Authorization value instead of adding a second one.
     */
    private fun Request.Builder.appendAccessToken(token: String): Request.Builder =
        header("Authorization", "Bearer $token")
}
