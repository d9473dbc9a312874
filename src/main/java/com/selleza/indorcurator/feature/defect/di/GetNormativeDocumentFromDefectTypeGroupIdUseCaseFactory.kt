package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.document.NormativeDocumentRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetNormativeDocumentFromDefectTypeGroupIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetNormativeDocumentFromDefectTypeGroupIdUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided within the feature's dependency graph.
 */
internal object GetNormativeDocumentFromDefectTypeGroupIdUseCaseFactory : Function2<Scope, ParametersHolder, GetNormativeDocumentFromDefectTypeGroupIdUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetNormativeDocumentFromDefectTypeGroupIdUseCase].
     * It retrieves its dependency, [NormativeDocumentRepository],
     * from Koin's scope and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetNormativeDocumentFromDefectTypeGroupIdUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetNormativeDocumentFromDefectTypeGroupIdUseCase {
        // Resolution happens on every call, so NormativeDocumentRepository must be registered
        // somewhere visible from this scope. If no definition is found, Koin throws instead of
        // returning null, and no use case is built. The lookup key is the interface type, so
        // whichever implementation is bound to it is injected.
        return GetNormativeDocumentFromDefectTypeGroupIdUseCase(
            normativeDocumentRepository = scope.get<NormativeDocumentRepository>() // Koin retrieves the NormativeDocumentRepository dependency
        )
    }
}
