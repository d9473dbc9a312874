/*
 * Assembles a ResumeLocationSendingUseCase from two scope dependencies, a SetAlarmWithRangeUseCase
 * and an AlarmSettingsRepository.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import com.selleza.common.services.location.domain.useCase.ResumeLocationSendingUseCase
import com.selleza.common.services.location.domain.useCase.SetAlarmWithRangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResumeLocationSendingUseCaseFactory : Function2<Scope, ParametersHolder, ResumeLocationSendingUseCase> {
	/**
	 * Arguments resolve left to right, so SetAlarmWithRangeUseCase, which in turn needs an
	 * AlarmScheduler, is looked up before the repository. A missing definition for either one
	 * makes resolution throw.
	 */
	override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
		ResumeLocationSendingUseCase(scope.get<SetAlarmWithRangeUseCase>(), scope.get<AlarmSettingsRepository>())
}
