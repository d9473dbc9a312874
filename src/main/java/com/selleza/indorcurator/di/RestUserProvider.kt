/*
 * Koin factory function that turns the scope's Retrofit instance into a RestUser implementation
 * through Retrofit.create.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.RestUser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestUserProvider : (Scope, ParametersHolder) -> RestUser {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RestUser {
        // The generated RestUser uses that Retrofit's base URL and OkHttp client.
        return scope.get<Retrofit>().create(RestUser::class.java)
    }
}
