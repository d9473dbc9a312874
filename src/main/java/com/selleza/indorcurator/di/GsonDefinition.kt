/*
 * Provides the Gson instance Koin injects.
 */
package com.selleza.indorcurator.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
    /**
     * setLenient lets parsing accept JSON that is not strictly well formed.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Gson = GsonBuilder().setLenient().create()
}
