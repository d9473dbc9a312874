package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateConstructionElementGroupReportListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateConstructionElementGroupReportListUseCaseFactory :
    Function2<Scope, ParametersHolder, UpdateConstructionElementGroupReportListUseCase> {
  override fun invoke(
      factory: Scope,
      it: ParametersHolder
  ): UpdateConstructionElementGroupReportListUseCase {
    // The ParametersHolder named it is unused, because this use case needs only the filter
    // DataStore resolved from the scope.
    return UpdateConstructionElementGroupReportListUseCase(
        factory.get(DataStore::class, named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"), null))
  }
}
