/*
 * Wires a SaveAlarmSettingsUseCase to the AlarmSettingsRepository resolved from the Koin scope, so
 * that repository must be registered before this definition is requested.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import com.selleza.common.services.location.domain.useCase.SaveAlarmSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveAlarmSettingsUseCaseFactory : Function2<Scope, ParametersHolder, SaveAlarmSettingsUseCase> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		SaveAlarmSettingsUseCase(scope.get<AlarmSettingsRepository>())
}
