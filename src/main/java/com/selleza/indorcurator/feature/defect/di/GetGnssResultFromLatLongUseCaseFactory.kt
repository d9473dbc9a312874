package com.selleza.indorcurator.feature.defect.di

import com.selleza.indorcurator.common.domain.KmPlusCalc
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.common.usecase.GetGnssResultFromLatLongUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetGnssResultFromLatLongUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependencies are.
 */
internal object GetGnssResultFromLatLongUseCaseFactory : Function2<Scope, ParametersHolder, GetGnssResultFromLatLongUseCase> {

    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetGnssResultFromLatLongUseCase].
     * It retrieves its dependencies ([KmPlusCalc], [ControlledSectionRepositoryImpl],
     * and [ControlledObjectRepository]) from Koin's scope and passes them to the
     * UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetGnssResultFromLatLongUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetGnssResultFromLatLongUseCase {
        // Three lookups run in argument order: KmPlusCalc, then ControlledSectionRepositoryImpl,
        // then ControlledObjectRepository. The first one without a definition throws and stops the
        // rest. The section repository is keyed by its implementation class, so it must be
        // registered under that class, not only under an interface.
        return GetGnssResultFromLatLongUseCase(
            kmPlusCalc = scope.get<KmPlusCalc>(), // Koin retrieves KmPlusCalc
            controlledSectionRepository = scope.get<ControlledSectionRepositoryImpl>(), // Koin retrieves ControlledSectionRepositoryImpl
            controlledObjectRepository = scope.get<ControlledObjectRepository>(),  // Koin retrieves ControlledObjectRepository
        )
    }
}
