/*
 * A Koin definition that builds the RestDirective API from the scope's Retrofit instance.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.documents.RestDirective
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestDirectiveDefinition : Function2<Scope, ParametersHolder, RestDirective> {
    /**
     * Retrofit.create generates the implementation, and a missing Retrofit makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestDirective =
        scope.get<Retrofit>().create(RestDirective::class.java)
}
