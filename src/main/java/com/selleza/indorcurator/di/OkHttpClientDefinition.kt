/*
 * Resolves an authenticator and three interceptors from the Koin scope and builds an OkHttp client
 * from them with 120-second limits. Interceptors run in the order they are added: requests pass
 * token, then error, then host selection, and responses come back through them in reverse.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network_utils.ErrorInterceptor
import com.selleza.indorcurator.network_utils.HostSelectionInterceptor
import com.selleza.indorcurator.network_utils.RestAuthenticator
import com.selleza.indorcurator.network_utils.TokenInterceptor
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function2
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val authenticator = scope.get<RestAuthenticator>()
        val tokenInterceptor = scope.get<TokenInterceptor>()
        val errorInterceptor = scope.get<ErrorInterceptor>()
        val hostSelectionInterceptor = scope.get<HostSelectionInterceptor>()
        return OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .callTimeout(120, TimeUnit.SECONDS)
            .authenticator(authenticator)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(errorInterceptor)
            .addInterceptor(hostSelectionInterceptor)
            .build()
    }
}
