/*
 * Builds a GetFilteredAndSortedDefectListUseCase for Koin from two repositories resolved out of
 * the scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetFilteredAndSortedDefectListUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetFilteredAndSortedDefectListUseCaseFactory :
    Function2<Scope, ParametersHolder, GetFilteredAndSortedDefectListUseCase> {

    /**
     * The DefectRepository goes first and the FilterRepository second, matching the constructor's
     * positional parameters; p2 is unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetFilteredAndSortedDefectListUseCase =
        GetFilteredAndSortedDefectListUseCase(p1.get<DefectRepository>(), p1.get<FilterRepository>())

}
