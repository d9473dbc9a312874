/*
 * Creates UpdateDetectionDateFromUseCase for Koin, handing it the store registered under the
 * DATASTORE_DEFECT_LIST_FILTER_PROTOBUF qualifier.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateFromUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDetectionDateFromUseCaseFactory :
	Function2<Scope, ParametersHolder, UpdateDetectionDateFromUseCase> {
	/**
	 * The store's type is inferred from the constructor parameter, so both that type and the
	 * qualifier must match one registration.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): UpdateDetectionDateFromUseCase = UpdateDetectionDateFromUseCase(
		store = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
	)
}
