/*
 * Gives Koin a GetSortWithDirectionUseCase wired to the scope's FilterRepository.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSortWithDirectionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSortWithDirectionUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSortWithDirectionUseCase> {

    /**
     * A new instance comes back on each call, and the ParametersHolder p2 plays no part.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetSortWithDirectionUseCase =
        GetSortWithDirectionUseCase(p1.get<FilterRepository>())

}
