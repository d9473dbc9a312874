/*
 * Creates a ClearCachedFilesUseCase for Koin, wiring in the TempFileRepository found in the
 * calling scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ClearCachedFilesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearCachedFilesUseCaseFactory : Function2<Scope, ParametersHolder,
    ClearCachedFilesUseCase> {
  /**
   * Only the scope is used, so any parameters passed at injection time are dropped.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ClearCachedFilesUseCase
      = ClearCachedFilesUseCase(scope.get<TempFileRepository>())
}
