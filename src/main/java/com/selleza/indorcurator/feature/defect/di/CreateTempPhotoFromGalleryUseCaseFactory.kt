/*
 * Koin factory function that builds a CreateTempPhotoFromGalleryUseCase around the
 * TempFileRepository resolved from the scope, producing a new use case instance on each
 * invocation.
 */
package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempPhotoFromGalleryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Declared internal, so it can be referenced only within this module.
 */
internal object CreateTempPhotoFromGalleryUseCaseFactory : Function2<Scope, ParametersHolder, CreateTempPhotoFromGalleryUseCase> {
    override fun invoke(
		p1: Scope,
		p2: ParametersHolder
	): CreateTempPhotoFromGalleryUseCase = CreateTempPhotoFromGalleryUseCase(
		p1.get<TempFileRepository>(),
	)
}
