package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDirectiveUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDirectiveUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateDirectiveUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateDirectiveUseCase {
    // The DataStore is passed positionally, so if the constructor gains parameters, this call must
    // add matching get lookups.
    return UpdateDirectiveUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
