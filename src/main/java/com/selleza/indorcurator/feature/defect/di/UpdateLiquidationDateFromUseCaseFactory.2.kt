package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateFromUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateLiquidationDateFromUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateLiquidationDateFromUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateLiquidationDateFromUseCase {
    // Uses the same qualified DataStore definition as the other filter use cases, so renaming the
    // qualifier means changing all of them.
    return UpdateLiquidationDateFromUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
