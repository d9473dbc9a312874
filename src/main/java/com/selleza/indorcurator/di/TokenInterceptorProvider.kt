/*
 * Koin factory function that builds a TokenInterceptor from the dependency registered under the
 * DATASTORE_AUTH_PROTOBUF qualifier, the same one RestAuthenticatorProvider resolves.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network_utils.TokenInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TokenInterceptorProvider : (Scope, ParametersHolder) -> TokenInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TokenInterceptor {
        // The lookup's type is inferred from TokenInterceptor's constructor parameter.
        return TokenInterceptor(scope.get(qualifier = named("DATASTORE_AUTH_PROTOBUF")))
    }
}
