package com.selleza.indorcurator.feature.defect.di

import androidx.datastore.core.DataStore
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.feature.defect.domain.filter.usecase.GetSavedFilterSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for creating [GetSavedFilterSettingsUseCase] instances
 * within the Koin dependency injection framework.
 * This object defines how the use case is provided and what its dependencies are.
 */
internal object GetSavedFilterSettingsUseCaseFactory : Function2<Scope, ParametersHolder, GetSavedFilterSettingsUseCase> {
    /**
     * Defines the factory function for Koin.
     * Koin calls this function to provide an instance of [GetSavedFilterSettingsUseCase].
     * It retrieves its dependencies, such as the named [DataStore], [DefectTypeRepository], etc.,
     * from Koin's scope and passes them to the UseCase's constructor.
     *
     * @param scope The Koin scope from which dependencies will be resolved.
     * @param parametersHolder A holder for parameters that might be passed during retrieval
     *                         (not directly used for this specific UseCase instantiation here).
     * @return A new instance of [GetSavedFilterSettingsUseCase].
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): GetSavedFilterSettingsUseCase {
        // The DataStore's type is inferred from the dataStore parameter, and the qualifier string
        // must match the one used where the DataStore is declared, character for character. A
        // mismatch in either type or name makes Koin throw. UpdateQueryUseCaseFactory requests the
        // same name, so both use cases resolve the same definition. The six lookups run top to
        // bottom, and ControlledSectionRepositoryImpl is keyed by its concrete class.
        return GetSavedFilterSettingsUseCase(
            store = scope.get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF")), // Koin retrieves the DataStore named DATASTORE_DEFECT_LIST_FILTER_PROTOBUF
            defectTypeRepository = scope.get<DefectTypeRepository>(), // Koin retrieves the DefectTypeRepository dependency
            constructionElementGroupReportRepository = scope.get<ConstructionElementGroupReportRepository>(), // Koin retrieves the ConstructionElementGroupReportRepository dependency
            controlledObjectRepository = scope.get<ControlledObjectRepository>(), // Koin retrieves the ControlledObjectRepository dependency
            controlledSectionRepository = scope.get<ControlledSectionRepositoryImpl>(), // Koin retrieves the ControlledSectionRepositoryImpl dependency
            directiveRepository = scope.get<DirectiveRepository>() // Koin retrieves the DirectiveRepository dependency
        )
    }
}
