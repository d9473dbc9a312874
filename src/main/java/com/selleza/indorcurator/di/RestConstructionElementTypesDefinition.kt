/*
 * Supplies the RestConstructionElementTypes API to Koin by having the scope's Retrofit build a
 * proxy for the interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementTypes
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestConstructionElementTypesDefinition :
    Function2<Scope, ParametersHolder, RestConstructionElementTypes> {
    /**
     * Needs a Retrofit in the scope; scope.get throws when none is defined.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestConstructionElementTypes =
        scope.get<Retrofit>().create(RestConstructionElementTypes::class.java)
}
