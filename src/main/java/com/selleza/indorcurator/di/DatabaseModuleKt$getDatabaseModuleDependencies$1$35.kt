/*
 * Koin definition that builds a lenient Gson through GsonBuilder on every call, without reading
 * the scope or parameters.
 */
package com.selleza.indorcurator.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): Gson = GsonBuilder().setLenient().create()
}
