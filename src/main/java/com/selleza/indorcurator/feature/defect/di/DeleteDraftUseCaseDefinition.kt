/*
 * Creates a DeleteDraftUseCase around the DefectDraftRepository that the Koin scope resolves;
 * because invoke has the shape of a definition lambda, the object can be registered directly.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.DeleteDraftUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteDraftUseCaseDefinition :
    (Scope, ParametersHolder) -> DeleteDraftUseCase {
  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder,
  ): DeleteDraftUseCase = DeleteDraftUseCase(scope.get<DefectDraftRepository>())
}
