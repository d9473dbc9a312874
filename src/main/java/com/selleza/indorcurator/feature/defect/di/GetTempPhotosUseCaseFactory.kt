/*
 * Supplies GetTempPhotosUseCase to Koin, built around the TempFileRepository resolved from the
 * calling scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetTempPhotosUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetTempPhotosUseCaseFactory : Function2<Scope, ParametersHolder, GetTempPhotosUseCase> {
  /**
   * Injection parameters are ignored, and only the scope supplies the dependency.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetTempPhotosUseCase =
      GetTempPhotosUseCase(scope.get<TempFileRepository>())
}
