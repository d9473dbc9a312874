package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDefectStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * This object holds no state and fetches every dependency from the scope passed in, so one
 * instance serves every resolution.
 */
internal object UpdateDefectStatusUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateDefectStatusUseCase> {
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateDefectStatusUseCase {
    return UpdateDefectStatusUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
