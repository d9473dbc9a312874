package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateFilterSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateFilterSettingsUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateFilterSettingsUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateFilterSettingsUseCase {
    // Updates go through the same qualified DataStore that ClearFilterSettingsUseCase uses, so
    // clears and updates act on one store definition.
    return UpdateFilterSettingsUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
