/*
 * A Koin definition that supplies the RestConstructionElementGroupReport API, implemented by a
 * proxy that the scope's Retrofit instance generates from the interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestConstructionElementGroupReport
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestConstructionElementGroupReportDefinition :
    Function2<Scope, ParametersHolder, RestConstructionElementGroupReport> {
    /**
     * Each invoke calls create again; whether the result is reused depends on how Koin registers
     * this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestConstructionElementGroupReport =
        scope.get<Retrofit>().create(RestConstructionElementGroupReport::class.java)
}
