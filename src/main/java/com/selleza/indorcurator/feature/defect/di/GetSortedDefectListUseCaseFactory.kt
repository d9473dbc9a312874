/*
 * Builds a GetSortedDefectListUseCase for Koin from the DefectRepository and FilterRepository held
 * in the scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetSortedDefectListUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSortedDefectListUseCaseFactory :
    Function2<Scope, ParametersHolder, GetSortedDefectListUseCase> {

    /**
     * The two repositories are passed by position, defect repository first; p2 is ignored, and
     * each call returns a new use case.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetSortedDefectListUseCase =
        GetSortedDefectListUseCase(p1.get<DefectRepository>(), p1.get<FilterRepository>())

}
