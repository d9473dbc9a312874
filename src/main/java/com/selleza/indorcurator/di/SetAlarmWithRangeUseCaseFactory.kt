/*
 * Builds a SetAlarmWithRangeUseCase around the AlarmScheduler bound in the Koin scope.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.alarmManager.AlarmScheduler
import com.selleza.common.services.location.domain.useCase.SetAlarmWithRangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetAlarmWithRangeUseCaseFactory : Function2<Scope, ParametersHolder, SetAlarmWithRangeUseCase> {
	/**
	 * ResumeLocationSendingUseCaseFactory resolves this use case, so a missing AlarmScheduler
	 * makes that resolution throw as well.
	 */
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		SetAlarmWithRangeUseCase(scope.get<AlarmScheduler>())
}
