/*
 * Wraps the InspectionApiRepository resolved from the Koin scope in a
 * GetShortInspectionByIdUseCase, so the defect feature can build that use case on demand.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.api.InspectionApiRepository
import com.selleza.indorcurator.api.usecase.GetShortInspectionByIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetShortInspectionByIdUseCaseDefinition :
    (Scope, ParametersHolder) -> GetShortInspectionByIdUseCase {
  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder,
  ): GetShortInspectionByIdUseCase =
      GetShortInspectionByIdUseCase(scope.get<InspectionApiRepository>())
}
