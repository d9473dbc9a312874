package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.feature.defect.domain.common.usecase.CreateTempAudioUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [CreateTempAudioUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependency is.
 */
internal object CreateTempAudioUseCaseFactory : Function2<Scope, ParametersHolder, CreateTempAudioUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [CreateTempAudioUseCase].
     * It retrieves its dependency, [TempFileRepository],
     * from Koin's scope and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [CreateTempAudioUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CreateTempAudioUseCase {
        // TempFileRepository is resolved when the use case is requested, not when this object is
        // loaded. Its definition may therefore live in any module loaded before that request. If
        // none is found, Koin throws here and no use case is returned.
        return CreateTempAudioUseCase(
            tempFileRepository = scope.get<TempFileRepository>() // Koin retrieves the TempFileRepository dependency
        )
    }
}
