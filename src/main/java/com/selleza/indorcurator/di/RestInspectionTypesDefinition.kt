/*
 * Supplies the RestInspectionTypes API to Koin as a proxy that the scope's Retrofit instance
 * generates from the interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.defecttypes.RestInspectionTypes
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestInspectionTypesDefinition : Function2<Scope, ParametersHolder, RestInspectionTypes> {
    /**
     * Resolution fails in scope.get when no Retrofit is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestInspectionTypes =
        scope.get<Retrofit>().create(RestInspectionTypes::class.java)
}
