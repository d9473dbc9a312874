/*
 * Builds the controlled-object list view model from two repository implementations, the internal
 * inspection repository, and a store looked up by name rather than by type.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.internal.InspectionInternalRepository
import com.selleza.indorcurator.ui.defects.objects.ListControlledObjectViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ListControlledObjectViewModelDefinition :
    (Scope, ParametersHolder) -> ListControlledObjectViewModel {
  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder,
  ): ListControlledObjectViewModel =
      ListControlledObjectViewModel(
          scope.get<ControlledObjectRepositoryImpl>(),
          scope.get<ControlledSectionRepositoryImpl>(),
          scope.get<InspectionInternalRepository>(),
          scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")),
      )
}
