/*
 * Koin factory function that builds an UpdateLiquidationDateToUseCase from the scope definition
 * under the named qualifier; resolution happens on each invocation, so a missing definition
 * surfaces only when this factory runs.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateLiquidationDateToUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateLiquidationDateToUseCaseFactory : Function2<Scope, ParametersHolder, UpdateLiquidationDateToUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): UpdateLiquidationDateToUseCase = UpdateLiquidationDateToUseCase(
		p1.get(
            qualifier = named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")
        )
	)
}
