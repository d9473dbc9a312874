/*
 * Koin factory function that constructs the GetDefect use case from the DefectRepository found in
 * the scope; a missing repository definition makes the get call throw.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetDefect
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDefectFactory : Function2<Scope, ParametersHolder, GetDefect> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): GetDefect = GetDefect(
		p1.get<DefectRepository>(),
	)
}
