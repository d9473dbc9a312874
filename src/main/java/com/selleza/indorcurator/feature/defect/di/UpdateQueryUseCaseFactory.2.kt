package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.UpdateQueryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for creating [UpdateQueryUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependency is.
 */
internal object UpdateQueryUseCaseFactory : Function2<Scope, ParametersHolder, UpdateQueryUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [UpdateQueryUseCase].
     * It retrieves its dependency, the named [DataStore],
     * from Koin's scope and passes it to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [UpdateQueryUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): UpdateQueryUseCase {
        // This name must stay identical to the one in GetSavedFilterSettingsUseCaseFactory, so
        // that both use cases are handed the same DataStore definition. The DataStore type comes
        // from the dataStore parameter, and a mismatch in type or name makes Koin throw at this
        // call.
        return UpdateQueryUseCase(
            dataStore = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")) // Koin retrieves the DataStore named DATASTORE_DEFECT_LIST_FILTER_PROTOBUF
        )
    }
}
