/*
 * A Koin definition that supplies the RestConstructionElementGroup API as a proxy that the scope's
 * Retrofit instance builds for that interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementGroup
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestConstructionElementGroupDefinition :
    Function2<Scope, ParametersHolder, RestConstructionElementGroup> {
    /**
     * Resolving fails inside scope.get when no Retrofit is registered in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestConstructionElementGroup =
        scope.get<Retrofit>().create(RestConstructionElementGroup::class.java)
}
