package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateShowDraftUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateShowDraftUseCaseFactory : Function2<Scope, ParametersHolder, UpdateShowDraftUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateShowDraftUseCase {
    // The qualifier string must match the DataStore registration exactly, or Koin fails when this
    // use case is created.
    return UpdateShowDraftUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
