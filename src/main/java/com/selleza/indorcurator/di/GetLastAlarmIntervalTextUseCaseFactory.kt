/*
 * Wires a GetLastAlarmIntervalTextUseCase to the AlarmSettingsRepository resolved from the Koin
 * scope.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import com.selleza.common.services.location.domain.useCase.GetLastAlarmIntervalTextUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLastAlarmIntervalTextUseCaseFactory : Function2<Scope, ParametersHolder, GetLastAlarmIntervalTextUseCase> {
	/**
	 * Resolution throws if the scope has no AlarmSettingsRepository definition, and injection-time
	 * parameters are not used.
	 */
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		GetLastAlarmIntervalTextUseCase(scope.get<AlarmSettingsRepository>())
}
