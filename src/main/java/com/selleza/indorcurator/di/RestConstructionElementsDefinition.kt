/*
 * A Koin definition that turns the scope's Retrofit into an implementation of the
 * RestConstructionElements interface through Retrofit.create.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElements
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestConstructionElementsDefinition :
    Function2<Scope, ParametersHolder, RestConstructionElements> {
    /**
     * Fails at resolution time when the scope has no Retrofit definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestConstructionElements =
        scope.get<Retrofit>().create(RestConstructionElements::class.java)
}
