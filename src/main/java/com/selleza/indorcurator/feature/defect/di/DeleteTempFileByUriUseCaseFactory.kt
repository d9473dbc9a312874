/*
 * Supplies Koin with a DeleteTempFileByUriUseCase, built on each call around a TempFileRepository
 * resolved from the calling scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.DeleteTempFileByUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteTempFileByUriUseCaseFactory :
    Function2<Scope, ParametersHolder, DeleteTempFileByUriUseCase> {
  /**
   * The passed parameters are ignored, and the repository lookup uses no qualifier.
   */
  override fun invoke(factory: Scope, it: ParametersHolder): DeleteTempFileByUriUseCase =
      DeleteTempFileByUriUseCase(factory.get(TempFileRepository::class, null, null))
}
