/*
 * Koin factory function that builds a new ChangeSortingUseCase on each invocation, taking its
 * single FilterRepository dependency from the scope passed in; only the scope is read.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.list.usecase.ChangeSortingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangeSortingUseCaseFactory : Function2<Scope, ParametersHolder, ChangeSortingUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): ChangeSortingUseCase = ChangeSortingUseCase(
		p1.get<FilterRepository>(),
	)
}
