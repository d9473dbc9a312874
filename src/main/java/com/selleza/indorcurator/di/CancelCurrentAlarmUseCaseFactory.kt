/*
 * Builds a CancelCurrentAlarmUseCase around the AlarmScheduler bound in the Koin scope, so
 * resolution fails unless an AlarmScheduler definition is registered.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler
import com.selleza.common.services.location.domain.useCase.CancelCurrentAlarmUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CancelCurrentAlarmUseCaseFactory : Function2<Scope, ParametersHolder, CancelCurrentAlarmUseCase> {
	/**
	 * Any parameters passed at injection time are ignored.
	 */
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		CancelCurrentAlarmUseCase(scope.get<AlarmScheduler>())
}
