package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateFromUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDetectionDateFromUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateDetectionDateFromUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateDetectionDateFromUseCase {
    // DataStore::class drops its type argument, so only this qualifier separates the filter store
    // from other DataStore bindings.
    return UpdateDetectionDateFromUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
