/*
 * Builds a DefectTypeFilterViewModel from a defect type filter and three repository
 * implementations, all pulled from the Koin scope passed to invoke.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.logic.search.DefectTypeFilter
import com.selleza.indorcurator.ui.documents.filter.DefectTypeFilterViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefectTypeFilterViewModelDefinition :
    (Scope, ParametersHolder) -> DefectTypeFilterViewModel {
  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder,
  ): DefectTypeFilterViewModel =
      DefectTypeFilterViewModel(
          scope.get<DefectTypeFilter>(),
          scope.get<NormativeDocumentRepositoryImpl>(),
          scope.get<DefectTypeGroupRepositoryImpl>(),
          scope.get<DefectTypeRepositoryImpl>(),
      )
}
