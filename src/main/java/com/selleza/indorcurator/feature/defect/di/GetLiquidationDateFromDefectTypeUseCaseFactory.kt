package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.fixation.usecase.GetLiquidationDateFromDefectTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetLiquidationDateFromDefectTypeUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependencies are.
 */
internal object GetLiquidationDateFromDefectTypeUseCaseFactory : Function2<Scope, ParametersHolder, GetLiquidationDateFromDefectTypeUseCase> {

    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetLiquidationDateFromDefectTypeUseCase].
     * It retrieves its dependencies, [ControlledSectionRepositoryImpl] and [LiquidationTermRepository],
     * from Koin's scope and passes them to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetLiquidationDateFromDefectTypeUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetLiquidationDateFromDefectTypeUseCase {
        // ControlledSectionRepositoryImpl is requested by its concrete class, so a definition
        // registered only under an interface type would not match. The Impl class must itself be
        // declared or bound. Arguments are resolved in the order written, so if the first lookup
        // throws, LiquidationTermRepository is never resolved.
        return GetLiquidationDateFromDefectTypeUseCase(
            controlledSectionRepository = scope.get<ControlledSectionRepositoryImpl>(), // Koin retrieves ControlledSectionRepositoryImpl
            liquidationTermRepository = scope.get<LiquidationTermRepository>()    // Koin retrieves LiquidationTermRepository
        )
    }
}
