/*
 * Koin factory function that gives UpdateDefectStatusUseCase the scope definition registered under
 * the same named qualifier used by the other filter use case factories here.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateDefectStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateDefectStatusUseCaseFactory : Function2<Scope, ParametersHolder, UpdateDefectStatusUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateDefectStatusUseCase = UpdateDefectStatusUseCase(
		p1.get(
            qualifier = named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")
        )
	)
}
