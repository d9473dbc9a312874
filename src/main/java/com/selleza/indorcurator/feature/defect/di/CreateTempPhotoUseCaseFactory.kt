/*
 * Builds a CreateTempPhotoUseCase from the TempFileRepository found in the given Koin scope, in
 * the shape Koin expects for a definition.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateTempPhotoUseCaseFactory : Function2<Scope, ParametersHolder, CreateTempPhotoUseCase> {
	/**
	 * Parameters passed at injection are ignored.
	 */
	override operator fun invoke(
		scope: Scope,
		it: ParametersHolder,
	): CreateTempPhotoUseCase = CreateTempPhotoUseCase(
		tempFileRepository = scope.get<TempFileRepository>(),
	)
}
