/*
 * Creates UpdateDefectMediaUseCase for Koin, passing it the DefectRepository resolved from the
 * given scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.UpdateDefectMediaUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateDefectMediaUseCaseFactory : Function2<Scope, ParametersHolder,
    UpdateDefectMediaUseCase> {
  /**
   * Parameters are unused, and a missing DefectRepository binding makes scope.get throw at
   * resolution time.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): UpdateDefectMediaUseCase
      = UpdateDefectMediaUseCase(scope.get<DefectRepository>())
}
