package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.repositoryimpl.DefectTypeConstructionElementTypeRefRepository
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.type.usecase.GetDefectTypeByConstructionElementsTypesIdsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetDefectTypeByConstructionElementsTypesIdsUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependencies are.
 */
internal object GetDefectTypeByConstructionElementsTypesIdsUseCaseFactory : Function2<Scope, ParametersHolder, GetDefectTypeByConstructionElementsTypesIdsUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetDefectTypeByConstructionElementsTypesIdsUseCase].
     * It retrieves its dependencies, [DefectTypeRepositoryImpl] and [DefectTypeConstructionElementTypeRefRepository],
     * from Koin's scope and passes them to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetDefectTypeByConstructionElementsTypesIdsUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetDefectTypeByConstructionElementsTypesIdsUseCase {
        // Both repositories are keyed by the classes named here from the repositoryimpl package,
        // so their definitions must be registered under exactly these types; a binding under an
        // interface alone would not match. Lookups run in the order written, so a missing
        // DefectTypeRepositoryImpl throws before DefectTypeConstructionElementTypeRefRepository is
        // tried.
        return GetDefectTypeByConstructionElementsTypesIdsUseCase(
            // Koin retrieves the concrete implementation of DefectTypeRepository
            defectTypeRepository = scope.get<DefectTypeRepositoryImpl>(),
            // Koin retrieves the DefectTypeConstructionElementTypeRefRepository dependency
            defectTypeConstructionElementTypeRefRepository = scope.get<DefectTypeConstructionElementTypeRefRepository>(),
        )
    }
}
