/*
 * Builds a PredictNextSendingTimeUseCase on top of a CheckTimeIntervalUseCase taken from the
 * scope. That dependency must itself be registered, for example through
 * CheckTimeIntervalUseCaseFactory.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.useCase.CheckTimeIntervalUseCase
import com.selleza.common.services.location.domain.useCase.PredictNextSendingTimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PredictNextSendingTimeUseCaseFactory : Function2<Scope, ParametersHolder, PredictNextSendingTimeUseCase> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		PredictNextSendingTimeUseCase(scope.get<CheckTimeIntervalUseCase>())
}
