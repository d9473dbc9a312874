/*
 * Gives Koin the RestEmployee API, which the scope's Retrofit generates as a proxy for the
 * interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestEmployee
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestEmployeeDefinition : Function2<Scope, ParametersHolder, RestEmployee> {
    /**
     * Fails at resolution when the scope lacks a Retrofit definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestEmployee =
        scope.get<Retrofit>().create(RestEmployee::class.java)
}
