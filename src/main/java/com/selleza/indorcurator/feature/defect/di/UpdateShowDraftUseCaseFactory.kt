/*
 * Supplies UpdateShowDraftUseCase to Koin with the filter store resolved by its named qualifier
 * from the requesting scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateShowDraftUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateShowDraftUseCaseFactory : Function2<Scope, ParametersHolder, UpdateShowDraftUseCase> {
	/**
	 * The ParametersHolder is ignored, and a missing qualified definition makes the lookup throw.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): UpdateShowDraftUseCase = UpdateShowDraftUseCase(
		store = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
	)
}
