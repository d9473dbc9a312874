/*
 * Builds ValidateDefectUseCase from three scope lookups: the controlled section, controlled object
 * and defect type repositories.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.common.usecase.ValidateDefectUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidateDefectUseCaseFactory : Function2<Scope, ParametersHolder,
    ValidateDefectUseCase> {
  /**
   * As in EditDefectInteractorFactory, the section repository is fetched by its concrete Impl
   * class, so the scope needs that class bound directly. The order of the arguments follows the
   * constructor.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ValidateDefectUseCase =
      ValidateDefectUseCase(
          scope.get<ControlledSectionRepositoryImpl>(),
          scope.get<ControlledObjectRepository>(),
          scope.get<DefectTypeRepository>(),
      )
}
