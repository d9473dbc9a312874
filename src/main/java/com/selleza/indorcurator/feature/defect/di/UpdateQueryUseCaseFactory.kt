package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateQueryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateQueryUseCaseFactory : Function2<Scope, ParametersHolder, UpdateQueryUseCase> {
	/**
	 * This qualifier must match the one the filter DataStore is registered under, and the other
	 * filter update factories use it too.
	 */
	override operator fun invoke(`$this$factory`: Scope, it: ParametersHolder): UpdateQueryUseCase =
		UpdateQueryUseCase(
			store = `$this$factory`.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
		)
}
