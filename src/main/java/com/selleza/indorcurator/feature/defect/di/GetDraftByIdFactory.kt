/*
 * Creates GetDraftById for Koin, passing it the DefectDraftRepository resolved from the scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDraftById
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDraftByIdFactory : Function2<Scope, ParametersHolder, GetDraftById> {
	/**
	 * Call arguments from the ParametersHolder are unused, so only the scope matters.
	 */
	override operator fun invoke(scope: Scope, it: ParametersHolder): GetDraftById = GetDraftById(
		repository = scope.get<DefectDraftRepository>(),
	)
}
