/*
 * Builds a SaveLocationUseCase around the LocationRepository bound in the Koin scope.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.repository.LocationRepository
import com.selleza.common.services.location.domain.useCase.SaveLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveLocationUseCaseFactory : Function2<Scope, ParametersHolder, SaveLocationUseCase> {
	/**
	 * Resolution throws if no LocationRepository is registered, and passed parameters are unused.
	 */
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		SaveLocationUseCase(scope.get<LocationRepository>())
}
