/*
 * Koin factory function that builds a RestAuthenticator from the RestForAuth API and the
 * dependency registered under the DATASTORE_AUTH_PROTOBUF qualifier.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network.curator.api.RestForAuth
import com.selleza.indorcurator.network_utils.RestAuthenticator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RestAuthenticatorProvider : (Scope, ParametersHolder) -> RestAuthenticator {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RestAuthenticator {
        // The qualified lookup's type is inferred from the constructor parameter, so the
        // registered definition must match both that name and that type.
        return RestAuthenticator(
            scope.get<RestForAuth>(),
            scope.get(qualifier = named("DATASTORE_AUTH_PROTOBUF"))
        )
    }
}
