/*
 * Koin definition function that builds a GetLocationUseCase, resolving its single dependency from
 * the calling scope by type and ignoring passed parameters.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.useCase.GetLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocationUseCaseFactory : (Scope, ParametersHolder) -> GetLocationUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLocationUseCase {
        return GetLocationUseCase(
            scope.get(),
        )
    }
}
