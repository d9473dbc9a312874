/*
 * Builds a RepeatAlarmUseCase around the AlarmScheduler bound in the Koin scope.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler
import com.selleza.common.services.location.domain.useCase.RepeatAlarmUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepeatAlarmUseCaseFactory : Function2<Scope, ParametersHolder, RepeatAlarmUseCase> {
	/**
	 * Fails at resolution if no AlarmScheduler is registered; passed parameters are ignored.
	 */
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		RepeatAlarmUseCase(scope.get<AlarmScheduler>())
}
