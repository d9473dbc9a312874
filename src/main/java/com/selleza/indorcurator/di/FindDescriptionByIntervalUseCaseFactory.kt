/*
 * Constructs a new FindDescriptionByIntervalUseCase on each invoke, with no dependencies taken
 * from the scope and any passed parameters ignored.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.useCase.FindDescriptionByIntervalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FindDescriptionByIntervalUseCaseFactory : Function2<Scope, ParametersHolder, FindDescriptionByIntervalUseCase> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		FindDescriptionByIntervalUseCase()
}
