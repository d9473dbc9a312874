/*
 * Builds the defect type selection view model from a saved state handle, the named defect list
 * filter store, repositories for defect types, construction elements and normative documents, the
 * internal inspection repository, and a use case keyed on construction element type ids.
 */
package com.selleza.indorcurator.feature.defect.di

import androidx.lifecycle.SavedStateHandle

import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeByConstructionElementsTypesIdsUseCase
import com.selleza.indorcurator.feature.defect.ui.type.SelectDefectTypeViewModel
import com.selleza.indorcurator.internal.InspectionInternalRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SelectDefectTypeViewModelDefinition :
    (Scope, ParametersHolder) -> SelectDefectTypeViewModel {
  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder,
  ): SelectDefectTypeViewModel =
      SelectDefectTypeViewModel(
          scope.get<SavedStateHandle>(),
          scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
          scope.get<DefectTypeRepositoryImpl>(),
          scope.get<GetDefectTypeByConstructionElementsTypesIdsUseCase>(),
          scope.get<InspectionInternalRepository>(),
          scope.get<ConstructionElementRepositoryImpl>(),
          scope.get<NormativeDocumentRepositoryImpl>(),
      )
}
