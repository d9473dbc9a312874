package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetDefectTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetDefectTypeUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided within the feature's dependency graph.
 */
internal object GetDefectTypeUseCaseFactory : Function2<Scope, ParametersHolder, GetDefectTypeUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetDefectTypeUseCase].
     * It retrieves its dependency, [DefectTypeRepository], from Koin's scope
     * and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetDefectTypeUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetDefectTypeUseCase {
        // DefectTypeRepository is resolved on each invocation, so a missing definition shows up
        // here as a Koin exception when the use case is requested, not when modules load. The
        // interface type is the key, so changing the bound implementation needs no change here.
        return GetDefectTypeUseCase(
            defectTypeRepository = scope.get<DefectTypeRepository>() // Koin retrieves the DefectTypeRepository dependency
        )
    }
}
