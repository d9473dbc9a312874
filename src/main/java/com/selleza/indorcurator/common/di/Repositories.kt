/*
 * Registers each domain repository interface with Koin as one shared instance backed by its
 * implementation class from the repositoryimpl package. Every constructor argument is filled by
 * get(), so the DAOs, file provider, API clients, transaction provider, work manager and path
 * values must be declared in other modules loaded alongside this one. Koin resolves these lazily,
 * when a repository is first requested, so the order of the definitions below does not matter, but
 * a missing dependency only shows up as a resolution error at that moment. Because each binding is
 * keyed by its interface type, asking Koin for an Impl class directly will not find these
 * definitions.
 */
package com.selleza.indorcurator.common.di

import com.selleza.indorcurator.common.domain.constructionElement.ConstructionElementRepository
import com.selleza.indorcurator.common.domain.controlledObject.ControlledObjectRepository
import com.selleza.indorcurator.common.domain.defect.DefectRepository
import com.selleza.indorcurator.common.domain.defectDraft.DefectDraftRepository
import com.selleza.indorcurator.common.domain.defectType.DefectTypeRepository
import com.selleza.indorcurator.common.domain.defectTypeGroup.DefectTypeGroupRepository
import com.selleza.indorcurator.common.domain.document.NormativeDocumentRepository
import com.selleza.indorcurator.common.domain.employee.EmployeeRepository
import com.selleza.indorcurator.common.domain.inspectionType.InspectionTypeRepository
import com.selleza.indorcurator.common.domain.liquidationTerm.LiquidationTermRepository
import com.selleza.indorcurator.common.domain.maintenanceCriterion.MaintenanceCriterionRepository
import com.selleza.indorcurator.common.domain.maintenanceLevel.MaintenanceLevelRepository
import com.selleza.indorcurator.common.domain.measurementUnit.MeasurementUnitRepository
import com.selleza.indorcurator.common.domain.organization.OrganizationRepository
import com.selleza.indorcurator.common.domain.roadCategory.RoadCategoryRepository
import com.selleza.indorcurator.common.domain.tempFile.TempFileRepository
import com.selleza.indorcurator.common.repositoryimpl.ConstructionElementRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.ControlledObjectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectDraftRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.DefectTypeGroupRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.NormativeDocumentRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.EmployeeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.InspectionTypeRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.LiquidationTermRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.MaintenanceCriterionRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.MaintenanceLevelRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.MeasurementUnitRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.OrganizationRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.RoadCategoryRepositoryImpl
import com.selleza.indorcurator.common.repositoryimpl.TempFileRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Builds a new module on each call; the bindings take effect only once the returned module is
 * passed to startKoin or loadKoinModules.
 */
fun repositories(): Module = module {
    // A single definition yields one instance per Koin context, created on first injection and
    // then reused by every consumer of ConstructionElementRepository.
    single<ConstructionElementRepository> {
        // Arguments are passed by parameter name, so renaming a constructor parameter in the Impl
        // class fails compilation here instead of silently swapping two get() calls of the same
        // type.
        ConstructionElementRepositoryImpl(
            constructionElementDao = get(),
            constructionElementTypeDao = get(),
            refToConstructionElementTypesDao = get()
        )
    }

    single<ControlledObjectRepository> {
        ControlledObjectRepositoryImpl(
            dao = get()
        )
    }

    // Three DAOs are resolved separately here; Koin infers each one's type from the matching
    // constructor parameter.
    single<DefectTypeRepository> {
        DefectTypeRepositoryImpl(
            dao = get(),
            refToConstructionElementType = get(),
            similarRefDao = get()
        )
    }

    single<EmployeeRepository> {
        EmployeeRepositoryImpl(
            dao = get()
        )
    }

    single<OrganizationRepository> {
        OrganizationRepositoryImpl(
            organizationDao = get()
        )
    }

    single<InspectionTypeRepository> {
        InspectionTypeRepositoryImpl(
            dao = get()
        )
    }

    single<RoadCategoryRepository> {
        RoadCategoryRepositoryImpl(
            dao = get()
        )
    }

    single<MaintenanceCriterionRepository> {
        MaintenanceCriterionRepositoryImpl(
            dao = get()
        )
    }

    single<MaintenanceLevelRepository> {
        MaintenanceLevelRepositoryImpl(
            dao = get()
        )
    }

    single<NormativeDocumentRepository> {
        NormativeDocumentRepositoryImpl(
            normativeDocumentDao = get()
        )
    }

    single<LiquidationTermRepository> {
        LiquidationTermRepositoryImpl(
            dao = get()
        )
    }

    single<DefectTypeGroupRepository> {
        DefectTypeGroupRepositoryImpl(
            dao = get()
        )
    }

    single<MeasurementUnitRepository> {
        MeasurementUnitRepositoryImpl(
            dao = get()
        )
    }

    // DefectRepository has the most collaborators: local DAOs, file storage, two API clients, a
    // transaction provider and a work manager. get(named("files")) looks up the definition
    // registered under the "files" qualifier; qualifiers are how Koin tells apart two values of
    // the same type, and dropping named would make it search for an unqualified definition
    // instead.
    single<DefectRepository> {
        DefectRepositoryImpl(
            filesPath = get(named("files")),
            defectDao = get(),
            defectDetailDao = get(),
            defectConstructionElementRefDao = get(),
            fileDao = get(),
            fileProvider = get(),
            apiFiles = get(),
            api = get(),
            inspectorDao = get(),
            transactionProvider = get(),
            workManager = get()
        )
    }

    // Receives the same "files" value and the same fileProvider singleton as DefectRepository, so
    // both repositories are handed an identical files location.
    single<DefectDraftRepository> {
        DefectDraftRepositoryImpl(
            filesPath = get(named("files")),
            dao = get(),
            fileDao = get(),
            transactionProvider = get(),
            fileProvider = get()
        )
    }

    // This is the only repository given the "cache" qualified value in addition to "files", so it
    // alone has access to both locations.
    single<TempFileRepository> {
        TempFileRepositoryImpl(
            filesPath = get(named("files")),
            cachePath = get(named("cache")),
            fileProvider = get()
        )
    }
}
