package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroupRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeGroupByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetDefectTypeGroupByIdUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided within the feature's dependency graph.
 */
internal object GetDefectTypeGroupByIdUseCaseFactory : Function2<Scope, ParametersHolder, GetDefectTypeGroupByIdUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetDefectTypeGroupByIdUseCase].
     * It retrieves its dependency, [DefectTypeGroupRepository],
     * from Koin's scope and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetDefectTypeGroupByIdUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetDefectTypeGroupByIdUseCase {
        // The lookup key is the DefectTypeGroupRepository interface, not an implementation class,
        // so whatever definition is bound to that interface is injected. If none is visible from
        // this scope, Koin throws at this call and no use case is created.
        return GetDefectTypeGroupByIdUseCase(
            defectTypeGroupRepository = scope.get<DefectTypeGroupRepository>() // Koin retrieves the DefectTypeGroupRepository dependency
        )
    }
}
