/*
 * Builds a Koin module that registers the Room database, each DAO it exposes, a Gson instance and
 * a TransactionProvider as singletons. Every DAO definition resolves the one RoomDb singleton and
 * asks it for that DAO, so all DAOs share a single database instance. Definitions are lambdas that
 * Koin runs only when a type is first requested, so their order in the block does not matter. The
 * first request for any DAO or for the provider therefore builds the database.
 */
package com.selleza.indorcurator.di

import com.google.gson.Gson
import com.selleza.indorcurator.database.RoomDb
import com.selleza.indorcurator.database.TransactionProvider
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao
import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao
import com.selleza.indorcurator.database.location.dao.LocationsDao
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Each call returns a new Module value. Declaring it runs none of the lambdas, so nothing touches
 * the database until Koin resolves a type from it.
 */
fun getDatabaseModuleDependencies() = module {
    // Pattern for every DAO line below: get<RoomDb>() returns the cached database singleton and
    // the accessor result is cached under the explicit type argument. Repeated injections of
    // DirectiveDao get the same object, and consumers must request exactly this type.
    single<DirectiveDao> { get<RoomDb>().directiveDao() }
    single<ControlledObjectDao> { get<RoomDb>().controlledObjectDao() }
    single<ControlledSectionDao> { get<RoomDb>().controlledSectionDao() }
    single<ConstructionElementGroupDao> { get<RoomDb>().constructionElementGroupDao() }
    single<ConstructionElementGroupReportDao> { get<RoomDb>().constructionElementGroupReportDao() }
    single<OrganizationDao> { get<RoomDb>().organizationDao() }
    single<OrganizationTypeDao> { get<RoomDb>().organizationTypeDao() }
    // The three inspection reference DAOs are separate keys. Each must be injected by its own
    // type, since Koin does not match them through any shared supertype here.
    single<InspectionConstructionElementTypeRefDao> { get<RoomDb>().inspectionConstructionElementTypeRefDao() }
    single<InspectionControlledObjectRefDao> { get<RoomDb>().inspectionControlledObjectRefDao() }
    single<InspectionDefectTypesRefDao> { get<RoomDb>().inspectionDefectTypesRefDao() }
    single<EmployeeDao> { get<RoomDb>().employeeDao() }
    // The key is DefectTypeDao even though the RoomDb accessor name is plural. Injection goes by
    // the type argument, so renaming the accessor only changes this lambda.
    single<DefectTypeDao> { get<RoomDb>().defectTypesDao() }
    single<DefectTypeGroupDao> { get<RoomDb>().defectTypeGroupDao() }
    single<MeasurementUnitDao> { get<RoomDb>().measurementUnitDao() }
    single<NormativeDocumentDao> { get<RoomDb>().normativeDocumentsDao() }
    single<MaintenanceLevelDao> { get<RoomDb>().maintenanceLevelDao() }
    single<RoadCategoryDao> { get<RoomDb>().roadCategoryDao() }
    // Same pattern as above: the plural accessor liquidationTermsDao is bound to the singular
    // LiquidationTermDao key.
    single<LiquidationTermDao> { get<RoomDb>().liquidationTermsDao() }
    single<MaintenanceCriterionDao> { get<RoomDb>().maintenanceCriterionDao() }
    single<DefectTypeSimilarRefDao> { get<RoomDb>().defectTypeSimilarRefDao() }
    single<DefectTypeConstructionElementTypeRefDao> { get<RoomDb>().defectTypeConstructionElementTypeRefDao() }
    single<ControlledSectionConstructionElementRefDao> { get<RoomDb>().controlledSectionConstructionElementRefDao() }
    single<DefectConstructionElementRefDao> { get<RoomDb>().defectConstructionElementRefDao() }
    single<DistanceMarkDao> { get<RoomDb>().distanceMarkDao() }
    single<ConstructionElementDao> { get<RoomDb>().constructionElementDao() }
    single<ConstructionElementTypeDao> { get<RoomDb>().constructionElementTypeDao() }
    single<DefectDao> { get<RoomDb>().defectDao() }
    single<DefectFileDao> { get<RoomDb>().defectFileDao() }
    single<DefectDraftFileDao> { get<RoomDb>().defectDraftFileDao() }
    single<DefectDraftDao> { get<RoomDb>().defectDraftDao() }
    single<DefectDetailDao> { get<RoomDb>().defectDetailDao() }
    single<InspectionDao> { get<RoomDb>().inspectionDao() }
    single<InspectionTypeDao> { get<RoomDb>().inspectionTypeDao() }
    // Here the plural LocationsDao is both the type and the accessor name, so consumers must
    // inject LocationsDao rather than a singular form.
    single<LocationsDao> { get<RoomDb>().locationsDao() }
    // Default-configured Gson, independent of RoomDb and shared by every component that injects
    // Gson.
    single<Gson> { Gson() }
    // RoomDb.databaseBuilder names the on-disk file and adds the migrations. androidContext() throws
    // unless the Koin start-up supplied an Android context.
    single<RoomDb> { RoomDb.databaseBuilder(androidContext()) }
    // get() infers its target from the TransactionProvider constructor parameter and resolves it
    // from the loaded modules. If that type is not registered, resolution fails when the provider
    // is first injected, not when the module loads.
    single<TransactionProvider> { TransactionProvider(get()) }
}
