package com.selleza.indorcurator.di

import com.selleza.common.services.location.domain.useCase.GetLocationUseCase
import com.selleza.indorcurator.common.data.defect.worker.SyncDefectWorker
import com.selleza.indorcurator.synchronization.domain.model.DateTimeParser
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntity
import com.selleza.indorcurator.synchronization.domain.usecases.SyncEntityV2
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElement.SyncConstructionElements
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroupReport.SyncConstructionElementGroupReports
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementGroups.SyncConstructionElementGroups
import com.selleza.indorcurator.synchronization.domain.usecases.constructionElementTypes.SyncConstructionElementTypes
import com.selleza.indorcurator.synchronization.domain.usecases.controlledObject.SyncControlledObjects
import com.selleza.indorcurator.synchronization.domain.usecases.controlledSection.SyncControlledSections
import com.selleza.indorcurator.synchronization.domain.usecases.defect.GetDefects
import com.selleza.indorcurator.synchronization.domain.usecases.defect.PutDefects
import com.selleza.indorcurator.synchronization.domain.usecases.defectType.SyncDefectTypes
import com.selleza.indorcurator.synchronization.domain.usecases.defectTypeGroup.SyncDefectTypeGroups
import com.selleza.indorcurator.synchronization.domain.usecases.directive.SyncDirectives
import com.selleza.indorcurator.synchronization.domain.usecases.employee.SyncEmployees
import com.selleza.indorcurator.synchronization.domain.usecases.inspection.SyncInspections
import com.selleza.indorcurator.synchronization.domain.usecases.inspectionType.SyncInspectionTypes
import com.selleza.indorcurator.synchronization.domain.usecases.liquidationTerm.SyncLiquidationTerms
import com.selleza.indorcurator.synchronization.domain.usecases.maintenanceCriteria.SyncMaintenanceCriterias
import com.selleza.indorcurator.synchronization.domain.usecases.maintenanceLevel.SyncMaintenanceLevels
import com.selleza.indorcurator.synchronization.domain.usecases.measurementUnit.SyncMeasurementUnits
import com.selleza.indorcurator.synchronization.domain.usecases.normativeDocument.SyncNormativeDocuments
import com.selleza.indorcurator.synchronization.domain.usecases.organization.SyncOrganizations
import com.selleza.indorcurator.synchronization.domain.usecases.organizationType.SyncOrganizationTypes
import com.selleza.indorcurator.synchronization.domain.usecases.roadCategory.SyncRoadCategories
import com.selleza.indorcurator.synchronization.worker.SynchronizationWorker
import com.selleza.indorcurator.worker.InspectionWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.named
import org.koin.dsl.module

val synchronizationWorkerModule = module {
    // single keeps one DateTimeParser for the whole container, so every use case that injects it
    // shares the same instance.
    single<DateTimeParser> { DateTimeParser() }

    // worker registers the class with Koin's WorkManager factory, so WorkManager must be set up to
    // use that factory for these dependencies to be injected. androidContext() throws if startKoin
    // was not given an Android context.
    worker { SyncDefectWorker(androidContext(), get()) }
    worker { InspectionWorker(androidContext(), get()) }
    // The five arguments after the context are resolved by parameter type, in constructor order.
    worker { SynchronizationWorker(androidContext(), get(), get(), get(), get(), get()) }

    // factory builds a new instance on every lookup, so no two injections share a use case object.
    factory { GetLocationUseCase(get()) }

    // Each get() is resolved by the type of the constructor parameter in its position, so the
    // number of get() calls must match the constructor. A parameter type with no binding in any
    // loaded module fails only when this factory is first resolved, not when Koin starts.
    factory { SyncMeasurementUnits(get(), get(), get(), get()) }
    factory { SyncRoadCategories(get(), get(), get(), get()) }
    factory { SyncOrganizationTypes(get(), get(), get(), get()) }
    factory { SyncNormativeDocuments(get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncConstructionElementGroups(get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncConstructionElementGroupReports(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncOrganizations(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncEmployees(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncInspectionTypes(get(), get(), get(), get()) }
    factory { SyncDefectTypeGroups(get(), get(), get(), get()) }
    factory { SyncDefectTypes(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncLiquidationTerms(get(), get(), get(), get()) }
    factory { SyncMaintenanceLevels(get(), get(), get(), get()) }
    factory { SyncConstructionElementTypes(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncMaintenanceCriterias(get(), get(), get(), get(), get(), get()) }
    // All nineteen arguments are resolved by type alone. Parameters that share a type all receive
    // the unqualified binding of that type, never one of the named ones.
    factory { SyncControlledObjects(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncControlledSections(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncConstructionElements(get(), get(), get(), get(), get(), get()) }
    factory { SyncDirectives(get(), get(), get(), get(), get(), get(), get()) }
    factory { SyncInspections(get(), get(), get(), get(), get()) }
    // GetDefects and PutDefects take no constructor arguments from the container.
    factory { GetDefects() }
    factory { PutDefects() }

    factory { SyncDirectives(get(), get(), get(), get(), get(), get(), get()) }
    // Each named factory is found only under its own qualifier, and the same string selects the
    // ApiService binding inside it, so the two strings must stay equal. An unqualified
    // get<SyncEntityV2>() does not match any of these definitions.
    factory(named("construction_element_group_report")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("construction_element_group_report")).getConstructionElementGroupReports(path)
    },{ data ->
        get<ConstructionElementGroupReportDAO>().insert(data)
    },{
        get<ConstructionElementGroupReportDAO>().deleteAll()
    },{
        get<ConstructionElementGroupReportDAO>().getAllCount()
    },{
        // Every resolver in this module returns a constant 0 from its last lambda. Only the
        // ApiService call and the DAO insert, delete and count lambdas differ between entities.
        0
    })) }
    factory(named("construction_element_group")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("construction_element_group")).getConstructionElementGroups(path)
    },{ data ->
        get<ConstructionElementGroupDAO>().insert(data)
    },{
        get<ConstructionElementGroupDAO>().deleteAll()
    },{
        get<ConstructionElementGroupDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("construction_element_type")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("construction_element_type")).getConstructionElementTypes(path)
    },{ data ->
        get<ConstructionElementTypeDAO>().insert(data)
    },{
        get<ConstructionElementTypeDAO>().deleteAll()
    },{
        get<ConstructionElementTypeDAO>().getAllCount()
    },{
        0
    })) }
    // Directive, controlled object and controlled section use SyncEntity, which takes two injected
    // arguments before the resolver instead of the four that SyncEntityV2 takes.
    factory(named("directive")) { SyncEntity(get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("directive")).getDirectives(path)
    },{ data ->
        get<DirectiveDAO>().insert(data)
    },{
        get<DirectiveDAO>().deleteAll()
    },{
        get<DirectiveDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("controlled_object")) { SyncEntity(get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("controlled_object")).getControlledObjects(path)
    },{ data ->
        get<ControlledObjectDao>().insert(data)
    },{
        get<ControlledObjectDao>().deleteAll()
    },{
        get<ControlledObjectDao>().getAllCount()
    },{
        0
    })) }
    factory(named("controlled_section")) { SyncEntity(get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("controlled_section")).getControlledSections(path)
    },{ data ->
        get<ControlledSectionDAO>().insert(data)
    },{
        get<ControlledSectionDAO>().deleteAll()
    },{
        get<ControlledSectionDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("defect_type")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("defect_type")).getDefectTypes(path)
    },{ data ->
        get<DefectTypeDAO>().insert(data)
    },{
        get<DefectTypeDAO>().deleteAll()
    },{
        get<DefectTypeDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("defect_type_group")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("defect_type_group")).getDefectTypeGroups(path)
    },{ data ->
        get<DefectTypeGroupDAO>().insert(data)
    },{
        get<DefectTypeGroupDAO>().deleteAll()
    },{
        get<DefectTypeGroupDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("employee")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("employee")).getEmployees(path)
    },{ data ->
        get<EmployeeDao>().insert(data)
    },{
        get<EmployeeDao>().deleteAll()
    },{
        get<EmployeeDao>().getAllCount()
    },{
        0
    })) }
    factory(named("inspection_type")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("inspection_type")).getInspectionTypes(path)
    },{ data ->
        get<InspectionTypeDAO>().insert(data)
    },{
        get<InspectionTypeDAO>().deleteAll()
    },{
        get<InspectionTypeDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("liquidation_term")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("liquidation_term")).getLiquidationTerms(path)
    },{ data ->
        get<LiquidationTermDAO>().insert(data)
    },{
        get<LiquidationTermDAO>().deleteAll()
    },{
        get<LiquidationTermDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("maintenance_criterion")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("maintenance_criterion")).getMaintenanceCriterions(path)
    },{ data ->
        get<MaintenanceCriterionDAO>().insert(data)
    },{
        get<MaintenanceCriterionDAO>().deleteAll()
    },{
        get<MaintenanceCriterionDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("maintenance_level")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("maintenance_level")).getMaintenanceLevels(path)
    },{ data ->
        get<MaintenanceLevelDAO>().insert(data)
    },{
        get<MaintenanceLevelDAO>().deleteAll()
    },{
        get<MaintenanceLevelDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("measurement_unit")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("measurement_unit")).getMeasurementUnits(path)
    },{ data ->
        get<MeasurementUnitDAO>().insert(data)
    },{
        get<MeasurementUnitDAO>().deleteAll()
    },{
        get<MeasurementUnitDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("normative_document")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("normative_document")).getNormativeDocuments(path)
    },{ data ->
        get<NormativeDocumentDAO>().insert(data)
    },{
        get<NormativeDocumentDAO>().deleteAll()
    },{
        get<NormativeDocumentDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("organization")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("organization")).getOrganizations(path)
    },{ data ->
        get<OrganizationDAO>().insert(data)
    },{
        get<OrganizationDAO>().deleteAll()
    },{
        get<OrganizationDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("organization_type")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("organization_type")).getOrganizationTypes(path)
    },{ data ->
        get<OrganizationTypeDAO>().insert(data)
    },{
        get<OrganizationTypeDAO>().deleteAll()
    },{
        get<OrganizationTypeDAO>().getAllCount()
    },{
        0
    })) }
    factory(named("road_category")) { SyncEntityV2(get(), get(), get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("road_category")).getRoadCategories(path)
    },{ data ->
        get<RoadCategoryDAO>().insert(data)
    },{
        get<RoadCategoryDAO>().deleteAll()
    },{
        get<RoadCategoryDAO>().getAllCount()
    },{
        0
    })) }

    factory(named("controlled_object")) { SyncEntity(get(), get(), DirectEntityResolver({ path ->
        get<ApiService>(named("controlled_object")).getControlledObjects(path)
    },{ data ->
        get<ControlledObjectDao>().insert(data)
    },{
        get<ControlledObjectDao>().deleteAll()
    },{
        get<ControlledObjectDao>().getAllCount()
    },{
        0
    })) }
}
