/*
 * Registers the app's repositories as Koin singletons so that screens and other components can
 * obtain them by type instead of building them. Each `get()` inside a constructor call is resolved
 * from the parameter's expected type when that singleton is first created. `named(...)` qualifiers
 * pick one definition when several share a type, as the DataStore instances do here. Declaration
 * order within the module does not matter, because dependencies are looked up when an instance is
 * created, not when it is declared.
 */
package com.selleza.indorcurator.di

import com.selleza.common.services.location.data.repository.AlarmSettingsRepositoryImpl
import com.selleza.common.services.location.domain.repository.AlarmSettingsRepository
import com.selleza.indorcurator.common.domain.defect.DefectDetailRepository
import com.selleza.indorcurator.common.domain.defectFilter.FilterRepository
import com.selleza.indorcurator.common.domain.directive.DirectiveRepository
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementGroupReportRepository
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledSectionRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectConstructionElementRefRepository
import com.selleza.indorcurator.common.repositoryimpl.DefectDetailRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeConstructionElementTypeRefRepository
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DistanceMarkRepository
import com.selleza.indorcurator.common.repositoryimpl.InspectionConstructionElementTypeRefRepository
import com.selleza.indorcurator.common.repositoryimpl.InspectionControlledObjectRefRepository
import com.selleza.indorcurator.common.repositoryimpl.InspectionDefectTypesRefRepository
import com.selleza.indorcurator.common.repositoryimpl.LiquidationTermRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.MeasurementUnitRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.data.repositories.AuthRepository
import com.selleza.indorcurator.data.repositories.FilterRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DirectiveRepositoryImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Nothing here takes effect until this module is loaded into Koin, for example through startKoin
 * or loadKoin.
 */
val repositories = module {

    // `single` keeps one shared instance for the whole Koin context, and Koin builds it lazily on
    // first request.
    single {
        // The first constructor argument is the DataStore registered under the
        // "DATASTORE_AUTH_PROTOBUF" name, and the other five are resolved by type alone.
        AuthRepository(
            get(named("DATASTORE_AUTH_PROTOBUF")),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // These definitions have no explicit type, so they are registered under their concrete
    // classes, and callers must request those classes.
    single { ConstructionElementRepositoryImpl(get(), get(), get()) }
    single { ControlledObjectRepositoryImpl(get()) }
    single { ConstructionElementGroupReportRepository(get()) }
    single { ControlledSectionRepositoryImpl(get(), get()) }
    single { DefectConstructionElementRefRepository(get()) }
    // Binding to the interface means callers request `DefectDetailRepository` rather than the
    // implementation class.
    single<DefectDetailRepository> { DefectDetailRepositoryImpl(get(), get()) }
    // The first parameter needs the definition named "files", while the ten arguments after it are
    // matched purely by type.
    single { DefectRepositoryImpl(get(named("files")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { DefectTypeConstructionElementTypeRefRepository(get()) }
    single { DefectTypeGroupRepositoryImpl(get()) }
    single { DefectTypeRepositoryImpl(get(), get(), get()) }
    single { DistanceMarkRepository(get()) }
    single { InspectionConstructionElementTypeRefRepository(get()) }
    single { InspectionControlledObjectRefRepository(get()) }
    single { InspectionDefectTypesRefRepository(get()) }
    single { MeasurementUnitRepositoryImpl(get()) }
    single { NormativeDocumentRepositoryImpl(get()) }
    single { LiquidationTermRepositoryImpl(get()) }

    // Each qualifier string must exactly match the name of a registered DataStore, or Koin throws
    // when it first builds the instance.
    single<FilterRepository> { FilterRepositoryImpl(get(named("DATASTORE_DEFECT_LIST_FILTER_PROTOBUF"))) }
    // Only the second argument is qualified, and the first is resolved by type.
    single<DirectiveRepository> { DirectiveRepositoryImpl(get(), get(named("DATASTORE_DIRECTIVE_PROTOBUF"))) }
    single<AlarmSettingsRepository> { AlarmSettingsRepositoryImpl(get(named("DATASTORE_ALARM_PROTOBUF"))) }
}
