/*
 * Creates the controlled-section list view model, whose only dependency is the store registered
 * under the defect list filter name, the same qualifier that the object list and defect type
 * screens use.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.ui.defects.sections.ListControlledSectionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ListControlledSectionViewModelDefinition :
    (Scope, ParametersHolder) -> ListControlledSectionViewModel {
  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder,
  ): ListControlledSectionViewModel =
      ListControlledSectionViewModel(
          scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"))
      )
}
