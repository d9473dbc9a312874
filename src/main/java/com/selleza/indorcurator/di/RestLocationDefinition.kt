/*
 * A Koin definition that supplies the RestLocation API, which Retrofit builds as a proxy for the
 * interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.RestLocation
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestLocationDefinition : Function2<Scope, ParametersHolder, RestLocation> {
    /**
     * Depends on a Retrofit in the same scope; resolving it throws if none exists.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestLocation =
        scope.get<Retrofit>().create(RestLocation::class.java)
}
