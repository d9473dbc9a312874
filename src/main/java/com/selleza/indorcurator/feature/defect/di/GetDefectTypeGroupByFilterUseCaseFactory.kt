package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeGroupByFilterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetDefectTypeGroupByFilterUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependency is.
 */
internal object GetDefectTypeGroupByFilterUseCaseFactory : Function2<Scope, ParametersHolder, GetDefectTypeGroupByFilterUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetDefectTypeGroupByFilterUseCase].
     * It retrieves its dependency, [DefectTypeGroupRepositoryImpl],
     * from Koin's scope and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetDefectTypeGroupByFilterUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetDefectTypeGroupByFilterUseCase {
        // The lookup key is DefectTypeGroupRepositoryImpl, not an interface, so that exact class
        // must be declared or bound in Koin, or this call throws.
        // GetDefectTypeGroupByIdUseCaseFactory asks for the interface instead, so the two lookups
        // are independent and each depends on its own registration.
        return GetDefectTypeGroupByFilterUseCase(
            // Koin retrieves the concrete implementation of DefectTypeGroupRepository
            defectTypeGroupRepository = scope.get<DefectTypeGroupRepositoryImpl>()
        )
    }
}
