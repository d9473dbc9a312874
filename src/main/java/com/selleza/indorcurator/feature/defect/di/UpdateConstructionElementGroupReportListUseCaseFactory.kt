package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateConstructionElementGroupReportListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Built on the defect-list filter datastore; renaming this qualifier without renaming its
 * definition makes Koin fail at resolution time.
 */
internal object UpdateConstructionElementGroupReportListUseCaseFactory : Function2<Scope,
        ParametersHolder, UpdateConstructionElementGroupReportListUseCase> {
    // The ParametersHolder is unused, because this use case needs only the filter DataStore
    // resolved from the scope.
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): UpdateConstructionElementGroupReportListUseCase = UpdateConstructionElementGroupReportListUseCase(
		p1.get(
            qualifier = named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")
        )
	)
}
