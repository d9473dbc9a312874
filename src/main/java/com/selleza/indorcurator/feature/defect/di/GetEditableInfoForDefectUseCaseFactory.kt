/*
 * Assembles GetEditableInfoForDefectUseCase for Koin by resolving six repositories from the
 * requesting scope and passing each to the matching named constructor argument. Nothing is taken
 * from the ParametersHolder, so every input comes from existing definitions.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defect.DefectDetailRepository
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnitRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.edit.usecase.GetEditableInfoForDefectUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEditableInfoForDefectUseCaseFactory :
	Function2<Scope, ParametersHolder, GetEditableInfoForDefectUseCase> {
	/**
	 * The controlled-section dependency is requested as ControlledSectionRepositoryImpl rather
	 * than as an interface, so that class itself must be registered in Koin. Binding it only under
	 * another type makes this lookup fail.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): GetEditableInfoForDefectUseCase = GetEditableInfoForDefectUseCase(
		defectRepository = scope.get<DefectRepository>(),
		defectTypeRepository = scope.get<DefectTypeRepository>(),
		defectDetailRepository = scope.get<DefectDetailRepository>(),
		measurementUnitRepository = scope.get<MeasurementUnitRepository>(),
		liquidationTermRepository = scope.get<LiquidationTermRepository>(),
		controlledSectionRepository = scope.get<ControlledSectionRepositoryImpl>(),
	)
}
