package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateToUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateLiquidationDateToUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateLiquidationDateToUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateLiquidationDateToUseCase {
    // The DataStore lookup runs on each invoke, and a missing or misnamed binding throws when this
    // use case is requested.
    return UpdateLiquidationDateToUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
