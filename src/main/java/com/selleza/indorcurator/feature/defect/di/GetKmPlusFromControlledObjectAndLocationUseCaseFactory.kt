/*
 * Koin factory function that builds GetKmPlusFromControlledObjectAndLocationUseCase from the
 * KmPlusCalc and ControlledObjectRepository definitions in the scope.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetKmPlusFromControlledObjectAndLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetKmPlusFromControlledObjectAndLocationUseCaseFactory : Function2<Scope, ParametersHolder, GetKmPlusFromControlledObjectAndLocationUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): GetKmPlusFromControlledObjectAndLocationUseCase = GetKmPlusFromControlledObjectAndLocationUseCase(
		p1.get<KmPlusCalc>(),
		p1.get<ControlledObjectRepository>(),
	)
}
