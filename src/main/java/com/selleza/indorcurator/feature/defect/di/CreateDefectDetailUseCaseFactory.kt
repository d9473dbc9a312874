/*
 * Builds CreateDefectDetailUseCase from the DefectDetailRepository and KmPlusCalcMediator resolved
 * in the given Koin scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectDetailRepository
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CreateDefectDetailUseCase
import com.selleza.indorcurator.logic.kmpluscalc.KmPlusCalcMediator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateDefectDetailUseCaseFactory : Function2<Scope, ParametersHolder,
    CreateDefectDetailUseCase> {
  /**
   * Every call resolves both dependencies afresh from the scope. Whether instances are shared
   * depends on how those types are bound, not on this factory.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      CreateDefectDetailUseCase = CreateDefectDetailUseCase(
      scope.get<DefectDetailRepository>(),
      scope.get<KmPlusCalcMediator>(),
  )
}
