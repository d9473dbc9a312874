/*
 * Constructs a new FindIntervalByDescriptionUseCase on each invoke, with no dependencies taken
 * from the scope and any passed parameters ignored.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.useCase.FindIntervalByDescriptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FindIntervalByDescriptionUseCaseFactory : Function2<Scope, ParametersHolder, FindIntervalByDescriptionUseCase> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		FindIntervalByDescriptionUseCase()
}
