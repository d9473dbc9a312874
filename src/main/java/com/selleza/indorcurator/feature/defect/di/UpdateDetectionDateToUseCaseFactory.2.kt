package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDetectionDateToUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDetectionDateToUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateDetectionDateToUseCase> {
  /**
   * The ParametersHolder is ignored, so values passed with parametersOf never reach this use case.
   */
  override fun invoke(factory: Scope, it: ParametersHolder): UpdateDetectionDateToUseCase {
    return UpdateDetectionDateToUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
