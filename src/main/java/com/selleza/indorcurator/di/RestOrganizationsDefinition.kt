/*
 * Gives Koin the RestOrganizations API by having the scope's Retrofit generate an implementation
 * of the interface.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.dictionaries.RestOrganizations
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RestOrganizationsDefinition : Function2<Scope, ParametersHolder, RestOrganizations> {
    /**
     * scope.get throws here when no Retrofit definition is available.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestOrganizations =
        scope.get<Retrofit>().create(RestOrganizations::class.java)
}
