/*
 * A Koin definition that returns a Retrofit-generated proxy implementing the RestControlledSection
 * interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestControlledSection
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestControlledSectionDefinition :
    Function2<Scope, ParametersHolder, RestControlledSection> {
    /**
     * Depends on a Retrofit instance registered in the same scope, and fails without one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestControlledSection =
        scope.get<Retrofit>().create(RestControlledSection::class.java)
}
