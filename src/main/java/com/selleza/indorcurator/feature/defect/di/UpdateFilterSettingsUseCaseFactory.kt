/*
 * Koin factory function that builds an UpdateFilterSettingsUseCase from the scope definition
 * resolved through the same qualifier as ClearFilterSettingsUseCaseFactory uses.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateFilterSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UpdateFilterSettingsUseCaseFactory : Function2<Scope, ParametersHolder, UpdateFilterSettingsUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): UpdateFilterSettingsUseCase = UpdateFilterSettingsUseCase(
		p1.get(
            qualifier = named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")
        )
	)
}
