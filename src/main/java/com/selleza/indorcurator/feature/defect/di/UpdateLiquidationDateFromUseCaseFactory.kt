/*
 * Provides UpdateLiquidationDateFromUseCase to Koin, wired to the same named filter store that the
 * detection-date and show-draft factories use.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateFromUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateLiquidationDateFromUseCaseFactory :
	Function2<Scope, ParametersHolder, UpdateLiquidationDateFromUseCase> {
	/**
	 * Changing the qualifier here alone would point this use case at a different definition or at
	 * none at all.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): UpdateLiquidationDateFromUseCase = UpdateLiquidationDateFromUseCase(
		store = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
	)
}
