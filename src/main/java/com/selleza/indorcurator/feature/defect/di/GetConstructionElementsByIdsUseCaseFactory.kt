package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetConstructionElementsByIdsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetConstructionElementsByIdsUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided within the feature's dependency graph.
 */
internal object GetConstructionElementsByIdsUseCaseFactory : Function2<Scope, ParametersHolder, GetConstructionElementsByIdsUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetConstructionElementsByIdsUseCase].
     * It retrieves its dependency, [ConstructionElementRepository],
     * from Koin's scope and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetConstructionElementsByIdsUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetConstructionElementsByIdsUseCase {
        // If no ConstructionElementRepository definition is visible from this scope, Koin throws
        // and no use case is created.
        return GetConstructionElementsByIdsUseCase(
            repository = scope.get<ConstructionElementRepository>() // Koin retrieves the ConstructionElementRepository dependency
        )
    }
}
