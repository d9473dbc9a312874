/*
 * Koin factory function that builds an ErrorInterceptor with no dependencies, ignoring both the
 * scope and any parameters passed to it.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.network_utils.ErrorInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorInterceptorProvider : (Scope, ParametersHolder) -> ErrorInterceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ErrorInterceptor {
        return ErrorInterceptor()
    }
}
