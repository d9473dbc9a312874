package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateToUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDetectionDateToUseCaseFactory :
	Function2<Scope, ParametersHolder, UpdateDetectionDateToUseCase> {
	/**
	 * Shares its qualifier with the date-from factory, so both bounds of the detection date
	 * resolve the same named definition.
	 */
	// The ParametersHolder is ignored, so values passed with parametersOf never reach this use case.
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): UpdateDetectionDateToUseCase = UpdateDetectionDateToUseCase(
		store = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
	)
}
