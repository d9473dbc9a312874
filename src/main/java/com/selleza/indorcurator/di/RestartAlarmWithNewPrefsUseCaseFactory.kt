/*
 * Builds a RestartAlarmWithNewPrefsUseCase around the AlarmScheduler bound in the Koin scope.
 * Resolution fails unless that scheduler is registered, and any injection-time parameters are
 * ignored.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler
import com.selleza.common.services.location.domain.useCase.RestartAlarmWithNewPrefsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RestartAlarmWithNewPrefsUseCaseFactory : Function2<Scope, ParametersHolder, RestartAlarmWithNewPrefsUseCase> {
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		RestartAlarmWithNewPrefsUseCase(scope.get<AlarmScheduler>())
}
