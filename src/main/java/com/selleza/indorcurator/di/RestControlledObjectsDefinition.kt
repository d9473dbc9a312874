/*
 * Gives Koin the RestControlledObjects API by asking the scope's Retrofit to generate a proxy for
 * that interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledObjects
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestControlledObjectsDefinition : Function2<Scope, ParametersHolder, RestControlledObjects> {
    /**
     * Throws from scope.get when no Retrofit can be resolved in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestControlledObjects =
        scope.get<Retrofit>().create(RestControlledObjects::class.java)
}
