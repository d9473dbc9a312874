/*
 * Supplies Koin with a GetConstructionElementGroupReportsUseCase wired to the report repository
 * from the requesting scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementGroupReportsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetConstructionElementGroupReportsUseCaseFactory :
	Function2<Scope, ParametersHolder, GetConstructionElementGroupReportsUseCase> {
	/**
	 * Each call constructs a new use case, and the repository is looked up by exactly this type,
	 * so its definition must be registered under it.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): GetConstructionElementGroupReportsUseCase = GetConstructionElementGroupReportsUseCase(
		constructionElementGroupReportRepository = scope.get<ConstructionElementGroupReportRepository>(),
	)
}
