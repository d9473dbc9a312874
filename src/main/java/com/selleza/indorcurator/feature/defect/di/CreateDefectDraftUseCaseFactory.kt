/*
 * Koin factory function creating a CreateDefectDraftUseCase whose draft repository and temporary
 * file repository both come from the scope on each call.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.draft.CreateDefectDraftUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateDefectDraftUseCaseFactory : Function2<Scope, ParametersHolder, CreateDefectDraftUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): CreateDefectDraftUseCase = CreateDefectDraftUseCase(
		p1.get<DefectDraftRepository>(),
		p1.get<TempFileRepository>(),
	)
}
