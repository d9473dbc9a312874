/*
 * Koin factory function that assembles a CreateDefectUseCase from five scope-resolved dependencies
 * covering defects, controlled objects, KmPlusCalc, authentication and defect types.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.CreateDefectUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateDefectUseCaseFactory : Function2<Scope, ParametersHolder, CreateDefectUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): CreateDefectUseCase = CreateDefectUseCase(
		p1.get<DefectRepository>(),
		p1.get<ControlledObjectRepository>(),
		p1.get<KmPlusCalc>(),
		p1.get<AuthRepository>(),
		p1.get<DefectTypeRepository>(),
	)
}
