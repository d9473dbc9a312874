/*
 * Builds GetSortedDefectDraftsListUseCase for Koin from six repositories taken from the requesting
 * scope: drafts, filter, controlled objects, controlled sections, inspections and inspection
 * types.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.common.domain.inspectionType.InspectionTypeRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.list.usecase.GetSortedDefectDraftsListUseCase
import com.selleza.indorcurator.internal.InspectionInternalRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSortedDefectDraftsListUseCaseFactory :
	Function2<Scope, ParametersHolder, GetSortedDefectDraftsListUseCase> {
	/**
	 * Any missing definition makes Koin throw during resolution, before the use case exists. As in
	 * GetEditableInfoForDefectUseCaseFactory, sections are resolved by
	 * ControlledSectionRepositoryImpl and inspections by InspectionInternalRepository, so both
	 * must be registered under those exact types.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): GetSortedDefectDraftsListUseCase =
		GetSortedDefectDraftsListUseCase(
			repository = scope.get<DefectDraftRepository>(),
			filterRepository = scope.get<FilterRepository>(),
			controlledObjectRepository = scope.get<ControlledObjectRepository>(),
			controlledSectionRepository = scope.get<ControlledSectionRepositoryImpl>(),
			inspectionRepository = scope.get<InspectionInternalRepository>(),
			inspectionTypeRepository = scope.get<InspectionTypeRepository>(),
		)
}
