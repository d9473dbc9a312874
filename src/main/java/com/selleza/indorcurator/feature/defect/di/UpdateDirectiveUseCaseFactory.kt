/*
 * Koin factory function that builds an UpdateDirectiveUseCase from the definition named by the
 * qualifier string, the type being inferred from the constructor parameter.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDirectiveUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDirectiveUseCaseFactory : Function2<Scope, ParametersHolder, UpdateDirectiveUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): UpdateDirectiveUseCase = UpdateDirectiveUseCase(
		p1.get(
            qualifier = named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")
        )
	)
}
