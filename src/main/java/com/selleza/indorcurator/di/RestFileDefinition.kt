/*
 * A Koin definition that supplies the RestFile API through the scope's Retrofit.create.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.RestFile
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestFileDefinition : Function2<Scope, ParametersHolder, RestFile> {
    /**
     * Requires a Retrofit in the scope; scope.get throws otherwise.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestFile =
        scope.get<Retrofit>().create(RestFile::class.java)
}
