package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateQueryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for creating [UpdateQueryUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependency is.
 */
internal object UpdateQueryUseCaseFactory : Function2<Scope, ParametersHolder, UpdateQueryUseCase> {
	/**
	 * This qualifier must match the one the filter DataStore is registered under, and the other
	 * filter update factories use it too. It must stay identical to the one in
	 * GetSavedFilterSettingsUseCaseFactory, so that both use cases are handed the same DataStore
	 * definition.
	 */
	override operator fun invoke(scope: Scope, it: ParametersHolder): UpdateQueryUseCase =
		UpdateQueryUseCase(
			store = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
		)
}
