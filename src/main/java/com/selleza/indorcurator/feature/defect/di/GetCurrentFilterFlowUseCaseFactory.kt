/*
 * Supplies Koin with a GetCurrentFilterFlowUseCase built on the FilterRepository found in the
 * scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetCurrentFilterFlowUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCurrentFilterFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, GetCurrentFilterFlowUseCase> {

    /**
     * Each call creates a new use case; p2 is ignored, so injection-time parameters have no
     * effect.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetCurrentFilterFlowUseCase =
        GetCurrentFilterFlowUseCase(p1.get<FilterRepository>())

}
