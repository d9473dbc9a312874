package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.ClearFilterSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ClearFilterSettingsUseCaseFactory :
    Function2<Scope, ParametersHolder, ClearFilterSettingsUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): ClearFilterSettingsUseCase {
    // This must resolve the same qualifier as the update use cases, or clearing would reset a
    // different store than the one they write.
    return ClearFilterSettingsUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
