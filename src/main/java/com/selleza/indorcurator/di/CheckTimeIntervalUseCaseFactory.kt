/*
 * Constructs a fresh CheckTimeIntervalUseCase on each invoke; it needs nothing from the scope, and
 * any passed parameters are ignored.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.useCase.CheckTimeIntervalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckTimeIntervalUseCaseFactory : Function2<Scope, ParametersHolder, CheckTimeIntervalUseCase> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		CheckTimeIntervalUseCase()
}
