/*
 * Supplies the RestDefects API to Koin as a Retrofit proxy for the interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.documents.RestDefects
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestDefectsDefinition : Function2<Scope, ParametersHolder, RestDefects> {
    /**
     * Resolution throws in scope.get if no Retrofit is defined in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestDefects =
        scope.get<Retrofit>().create(RestDefects::class.java)
}
