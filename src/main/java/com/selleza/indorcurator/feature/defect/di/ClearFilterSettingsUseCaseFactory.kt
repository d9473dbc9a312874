/*
 * Koin factory function that builds a ClearFilterSettingsUseCase from a single scope dependency
 * looked up by name.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.ClearFilterSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ClearFilterSettingsUseCaseFactory : Function2<Scope, ParametersHolder, ClearFilterSettingsUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): ClearFilterSettingsUseCase = ClearFilterSettingsUseCase(
		p1.get(
            qualifier = named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")
        )
	)
}
