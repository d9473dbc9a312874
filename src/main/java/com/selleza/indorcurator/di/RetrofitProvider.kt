/*
 * Koin factory function that takes a Retrofit.Builder from the scope, attaches the scope's
 * OkHttpClient, and builds the Retrofit instance.
 */
package com.selleza.indorcurator.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit {
        // Retrofit's build throws when no base URL is set, so the registered builder must already
        // supply one.
        return scope.get<Retrofit.Builder>()
            .client(scope.get<OkHttpClient>())
            .build()
    }
}
