/*
 * Koin factory function that wraps the HostHolder resolved from the same scope in a
 * HostSelectionInterceptor, so a HostHolder definition must be reachable from this scope.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network_utils.HostHolder
import com.selleza.indorcurator.network_utils.HostSelectionInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HostSelectionInterceptorProvider : (Scope, ParametersHolder) -> HostSelectionInterceptor {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HostSelectionInterceptor {
        // Koin's scope.get throws if no HostHolder definition can be found.
        return HostSelectionInterceptor(scope.get<HostHolder>())
    }
}
