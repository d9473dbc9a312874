/*
 * Provides InvertShowDraftUseCase to Koin with the FilterRepository from the scope, passed as its
 * sole constructor argument.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.InvertShowDraftUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InvertShowDraftUseCaseFactory : Function2<Scope, ParametersHolder, InvertShowDraftUseCase> {
	/**
	 * Unlike UpdateShowDraftUseCaseFactory, this use case receives the repository rather than the
	 * named filter store.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): InvertShowDraftUseCase = InvertShowDraftUseCase(scope.get<FilterRepository>())
}
