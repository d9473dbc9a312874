/*
 * Koin factory function that turns the scope's Retrofit instance into a RestMap implementation
 * through Retrofit.create.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.data.rest.curator.api.map.RestMap
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestMapProvider : (Scope, ParametersHolder) -> RestMap {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RestMap {
        // Retrofit.create returns a proxy whose methods perform the HTTP calls declared on the
        // RestMap interface.
        return scope.get<Retrofit>().create(RestMap::class.java)
    }
}
