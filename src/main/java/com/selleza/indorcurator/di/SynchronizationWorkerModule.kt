/*
 * Registers the Koin definitions for synchronization: one shared date-time parser, WorkManager
 * workers, view models, unqualified use case factories, and sync entity factories found by string
 * qualifier. Use cases such as SyncOrganizations take their first argument from a named definition
 * in the last block and the other three by type alone. Koin resolves each of these only when
 * something first asks for it, so an unmet dependency shows up at that request.
 */
package com.selleza.indorcurator.di

import com.selleza.indorcurator.database.construction_element_group.entity.ConstructionElementGroupEntity
import com.selleza.indorcurator.network.curator.model.download.constructionelement.ConstructionElementGroupResult
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroupReport.SyncConstructionElementGroupReports
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroups.SyncConstructionElementGroups
import com.selleza.indorcurator.synchronization.domain.usecases.defectTypeGroup.SyncDefectTypeGroups
import com.selleza.indorcurator.synchronization.domain.usecases.employee.SyncEmployees
import com.selleza.indorcurator.synchronization.domain.usecases.inspectionType.SyncInspectionTypes
import com.selleza.indorcurator.synchronization.domain.usecases.organization.SyncOrganizations
import java.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.named
import org.koin.dsl.module

val synchronizationWorkerModule = module {
    // As a single, the one parser built here is given to every class that asks for DateTimeParser
    // by type. ISO_DATE_TIME accepts a local date-time with an optional offset and zone id.
    single<DateTimeParser> { DateTimeParser(DateTimeFormatter.ISO_DATE_TIME) }

    // In every definition written as X(this, it), this is the resolving Koin scope and it holds
    // the parameters passed at creation. The called function resolves its own dependencies, so
    // they cannot be seen from this module.
    worker { SyncDefectWorkerFactory(this, it) }
    worker { InspectionWorkerFactory(this, it) }
    worker { SynchronizationWorkerFactory(this, it) }

    // viewModel definitions give one instance per ViewModelStore owner, kept until that store is
    // cleared.
    viewModel { SynchronizationViewModelFactory(this, it) }
    viewModel { SynchronizationSettingsViewModelFactory(this, it) }

    // factory builds a new instance on every lookup, so no two injections share a use case object.
    // A parameter type with no binding in any loaded module fails only when this factory is first
    // resolved, not when Koin starts.
    factory { MeasurementUnitSyncFactory(this, it) }
    factory { RoadCategorySyncFactory(this, it) }
    factory { OrganizationTypeSyncFactory(this, it) }
    factory { NormativeDocumentSyncFactory(this, it) }
    // The qualified get must stay the first argument, because the constructor's first parameter
    // takes the sync entity for this table. The remaining three are resolved by type only.
    factory { SyncConstructionElementGroups(get(named("construction_element_group")), get(), get(), get()) }
    factory { SyncConstructionElementGroupReports(get(named("construction_element_group_report")), get(), get(), get()) }
    factory { SyncOrganizations(get(named("organization")), get(), get(), get()) }
    factory { SyncEmployees(get(named("employee")), get(), get(), get()) }
    factory { SyncInspectionTypes(get(named("inspection_type")), get(), get(), get()) }
    // Asks for "defect_type_group", which the later block registers separately from "defect_type".
    factory { SyncDefectTypeGroups(get(named("defect_type_group")), get(), get(), get()) }
    factory { SyncDefectTypesFactory(this, it) }
    factory { SyncLiquidationTermsFactory(this, it) }
    factory { SyncMaintenanceLevelsFactory(this, it) }
    factory { SyncConstructionElementTypesFactory(this, it) }
    factory { SyncMaintenanceCriteriasFactory(this, it) }
    factory { SyncControlledObjectsFactory(this, it) }
    factory { SyncControlledSectionsFactory(this, it) }
    factory { SyncConstructionElementsFactory(this, it) }
    factory { SyncInspectionsFactory(this, it) }
    factory { GetDefectsFactory(this, it) }
    factory { PutDefectsFactory(this, it) }
    factory { SyncDirectivesFactory(this, it) }

    // Each named factory is found only under its own qualifier, and the use case factories ask
    // for the same string, so the two must stay equal. An unqualified get<SyncEntityV2>() does not
    // match any of these definitions.
    factory(named("construction_element_group_report")) { ConstructionElementGroupReportSyncEntityFactory(this, it) }
    // Type arguments are erased at runtime, so Koin tells SyncEntityV2 definitions apart by
    // qualifier alone. Without one, a second SyncEntityV2 with different type arguments would
    // collide with this one.
    factory(named("construction_element_group")) {
        // The explicit type arguments fix the entity and result pair, since get() only infers the
        // constructor's single dependency.
        SyncEntityV2<ConstructionElementGroupEntity, ConstructionElementGroupResult>(get())
    }
    factory(named("construction_element_type")) { ConstructionElementTypeSyncFactory(this, it) }
    // Directive, controlled object and controlled section use SyncEntity, which takes no injected
    // arguments.
    factory(named("directive")) { DirectiveSyncFactory(this, it) }
    factory(named("controlled_object")) { ControlledObjectSyncFactory(this, it) }
    factory(named("controlled_section")) { ControlledSectionSyncFactory(this, it) }
    factory(named("defect_type")) { DefectTypeSyncFactory(this, it) }
    factory(named("defect_type_group")) { DefectTypeGroupSyncFactory(this, it) }
    factory(named("employee")) { EmployeeSyncFactory(this, it) }
    factory(named("inspection_type")) { InspectionTypeSyncFactory(this, it) }
    factory(named("liquidation_term")) { LiquidationTermSyncEntityFactory(this, it) }
    factory(named("maintenance_criterion")) { MaintenanceCriterionSyncEntityFactory(this, it) }
    factory(named("maintenance_level")) { MaintenanceLevelSyncEntityFactory(this, it) }
    factory(named("measurement_unit")) { MeasurementUnitSyncEntityFactory(this, it) }
    factory(named("normative_document")) { NormativeDocumentSyncEntityFactory(this, it) }
    factory(named("organization")) { OrganizationEntitySyncFactory(this, it) }
    factory(named("organization_type")) { OrganizationTypeEntitySyncFactory(this, it) }
    // When adding a table, both the named definition and the use case that asks for it need the
    // same string. A mismatch fails only when that use case is first resolved.
    factory(named("road_category")) { RoadCategoryEntitySyncFactory(this, it) }
}
