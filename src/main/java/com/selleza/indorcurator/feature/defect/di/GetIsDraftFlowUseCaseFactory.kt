/*
 * Creates a GetIsDraftFlowUseCase for Koin, backed by the FilterRepository in the scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetIsDraftFlowUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIsDraftFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetIsDraftFlowUseCase> {

    /**
     * Each invocation yields a new instance; the ParametersHolder p2 is not consulted.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetIsDraftFlowUseCase =
        GetIsDraftFlowUseCase(p1.get<FilterRepository>())

}
