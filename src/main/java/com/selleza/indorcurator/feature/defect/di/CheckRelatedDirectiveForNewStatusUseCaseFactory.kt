/*
 * Builds a CheckRelatedDirectiveForNewStatusUseCase for Koin by resolving its two repository
 * dependencies from the scope it is called with.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.CheckRelatedDirectiveForNewStatusUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and ParametersHolder, this object can serve directly as a Koin
 * definition lambda.
 */
internal object CheckRelatedDirectiveForNewStatusUseCaseFactory : Function2<Scope, ParametersHolder,
    CheckRelatedDirectiveForNewStatusUseCase> {
  /**
   * The arguments are positional, directive repository first and defect repository second. The
   * parameters holder is ignored, and a missing binding makes scope.get throw.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      CheckRelatedDirectiveForNewStatusUseCase =
      CheckRelatedDirectiveForNewStatusUseCase(
          scope.get<DirectiveRepository>(),
          scope.get<DefectRepository>(),
      )
}
