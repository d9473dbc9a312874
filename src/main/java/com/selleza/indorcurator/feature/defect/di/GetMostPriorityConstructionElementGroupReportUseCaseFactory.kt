/*
 * Builds the GetMostPriorityConstructionElementGroupReportUseCase for Koin from the
 * ConstructionElementGroupReportRepository taken from the scope. That type is imported from the
 * repositoryimpl package, so the scope must hold a definition for exactly that type.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetMostPriorityConstructionElementGroupReportUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMostPriorityConstructionElementGroupReportUseCaseFactory :
    Function2<Scope, ParametersHolder, GetMostPriorityConstructionElementGroupReportUseCase> {

    /**
     * p2 is unused, and a fresh use case is returned on every call.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetMostPriorityConstructionElementGroupReportUseCase =
        GetMostPriorityConstructionElementGroupReportUseCase(
            p1.get<ConstructionElementGroupReportRepository>()
        )

}
