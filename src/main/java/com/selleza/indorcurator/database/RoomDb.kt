/*
 * Declares the app's Room database: the entity classes that become its tables, the schema version
 * taken from DB_VERSION, the type converters shared by all columns, and abstract DAO accessors
 * that Room's generated subclass implements. The companion's databaseBuilder is the entry point.
 * It names the database file, registers every migration in DB_MIGRATIONS and builds the instance.
 * Callers then use that instance to obtain DAOs. TransactionProvider wraps the same RoomDb so that
 * calls to several DAOs run as one transaction.
 */
package com.selleza.indorcurator.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao
import com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao
import com.selleza.indorcurator.database.construction_element_group.entity.ConstructionElementGroupEntity
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao
import com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao
import com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao
import com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementRefEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao
import com.selleza.indorcurator.database.defect.dao.DefectDao
import com.selleza.indorcurator.database.defect.dao.DefectFileDao
import com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity
import com.selleza.indorcurator.database.defect.entity.DefectEntity
import com.selleza.indorcurator.database.defect.entity.DefectFileEntity
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao
import com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftEntity
import com.selleza.indorcurator.database.defect_draft.entity.DefectDraftFileEntity
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity
import com.selleza.indorcurator.database.defect_type.entities.DefectTypeSimilarRefEntity
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao
import com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity
import com.selleza.indorcurator.database.directive.dao.DirectiveDao
import com.selleza.indorcurator.database.directive.entity.DirectiveEntity
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao
import com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity
import com.selleza.indorcurator.database.employee.dao.EmployeeDao
import com.selleza.indorcurator.database.employee.entity.EmployeeEntity
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDao
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao
import com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionControlledSectionRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity
import com.selleza.indorcurator.database.inspection.entity.InspectionEntity
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao
import com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao
import com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity
import com.selleza.indorcurator.database.location.dao.LocationsDao
import com.selleza.indorcurator.database.location.entity.LocationEntity
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao
import com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao
import com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao
import com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao
import com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity
import com.selleza.indorcurator.database.organization.dao.OrganizationDao
import com.selleza.indorcurator.database.organization.entity.OrganizationEntity
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao
import com.selleza.indorcurator.database.organization_type.entity.OrganizationTypeEntity
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao
import com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity
import com.selleza.indorcurator.database.utility.DbConverters
import com.selleza.indorcurator.database.utility.DbCuratorConverters

/**
 * Each class listed here is mapped to its own table, and Room checks at build time that DAO
 * queries refer only to these tables. Adding, removing or changing an entity changes the schema,
 * so DB_VERSION must go up and a matching Migration must be added to DB_MIGRATIONS, or opening an
 * existing database file fails. With exportSchema = false, Room writes no schema JSON at build
 * time, so no exported schema history exists for migration tests.
 */
@Database(
    entities = [
        DefectTypeSimilarRefEntity::class,
        DefectTypeConstructionElementTypeRefEntity::class,
        ControlledSectionConstructionElementTypeRefEntity::class,
        ControlledSectionConstructionElementRefEntity::class,
        InspectionConstructionElementTypeRefEntity::class,
        InspectionControlledObjectRefEntity::class,
        InspectionControlledSectionRefEntity::class,
        InspectionDefectTypeRefEntity::class,
        DefectConstructionElementRefEntity::class,
        ConstructionElementGroupReportEntity::class,
        ConstructionElementEntity::class,
        ControlledObjectEntity::class,
        ControlledSectionEntity::class,
        ConstructionElementGroupEntity::class,
        ConstructionElementTypeEntity::class,
        DistanceMarkEntity::class,
        EmployeeEntity::class,
        DirectiveEntity::class,
        DefectTypeEntity::class,
        NormativeDocumentEntity::class,
        LiquidationTermEntity::class,
        MaintenanceCriterionEntity::class,
        MeasurementUnitEntity::class,
        RoadCategoryEntity::class,
        DefectTypeGroupEntity::class,
        MaintenanceLevelEntity::class,
        DefectEntity::class,
        DefectFileEntity::class,
        DefectDraftEntity::class,
        DefectDraftFileEntity::class,
        DefectDetailEntity::class,
        InspectionEntity::class,
        InspectionTypeEntity::class,
        OrganizationEntity::class,
        OrganizationTypeEntity::class,
        LocationEntity::class
    ],
    version = DB_VERSION,
    exportSchema = false
)
/**
 * Converters from both classes apply to every entity, DAO and query in this database, so a type
 * handled here needs no converter annotation elsewhere.
 */
@TypeConverters(DbConverters::class, DbCuratorConverters::class)
abstract class RoomDb : RoomDatabase() {

    // Each abstract accessor is implemented by the Room-generated subclass and returns a DAO bound
    // to this database instance. All DAOs share the database's connections and transaction state,
    // which is what lets TransactionProvider group calls from several DAOs into one transaction.
    abstract fun directiveDao(): DirectiveDao
    abstract fun inspectionTypeDao(): InspectionTypeDao
    abstract fun controlledObjectDao(): ControlledObjectDao
    abstract fun employeeDao(): EmployeeDao
    abstract fun inspectionDao(): InspectionDao
    abstract fun constructionElementGroupDao(): ConstructionElementGroupDao
    abstract fun constructionElementDao(): ConstructionElementDao
    abstract fun distanceMarkDao(): DistanceMarkDao
    abstract fun locationsDao(): LocationsDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun organizationTypeDao(): OrganizationTypeDao
    abstract fun defectTypesDao(): DefectTypeDao
    abstract fun defectTypeGroupDao(): DefectTypeGroupDao
    abstract fun defectDetailDao(): DefectDetailDao
    abstract fun defectFileDao(): DefectFileDao
    abstract fun defectDao(): DefectDao

    abstract fun maintenanceLevelDao(): MaintenanceLevelDao

    abstract fun maintenanceCriterionDao(): MaintenanceCriterionDao

    abstract fun normativeDocumentsDao(): NormativeDocumentDao

    // The Ref DAOs from here on serve the link tables that join inspections, defects, sections and
    // defect types to the types and elements they reference.
    abstract fun inspectionConstructionElementTypeRefDao(): InspectionConstructionElementTypeRefDao

    abstract fun inspectionControlledObjectRefDao(): InspectionControlledObjectRefDao

    abstract fun inspectionDefectTypesRefDao(): InspectionDefectTypesRefDao

    abstract fun defectConstructionElementRefDao(): DefectConstructionElementRefDao

    abstract fun liquidationTermsDao(): LiquidationTermDao

    abstract fun constructionElementTypeDao(): ConstructionElementTypeDao

    abstract fun constructionElementGroupReportDao(): ConstructionElementGroupReportDao

    abstract fun controlledSectionConstructionElementRefDao(): ControlledSectionConstructionElementRefDao

    abstract fun controlledSectionDao(): ControlledSectionDao

    abstract fun defectDraftDao(): DefectDraftDao

    abstract fun defectDraftFileDao(): DefectDraftFileDao

    abstract fun measurementUnitDao(): MeasurementUnitDao

    abstract fun roadCategoryDao(): RoadCategoryDao

    abstract fun defectTypeConstructionElementTypeRefDao(): DefectTypeConstructionElementTypeRefDao

    abstract fun defectTypeSimilarRefDao(): DefectTypeSimilarRefDao

    // The companion holds the file name and the factory, so both are reached through RoomDb
    // without an existing instance.
    companion object {
        /**
         * Name of the SQLite file that Room creates in the app's database directory. Renaming it
         * makes the app open a new, empty database and leaves the old file untouched.
         */
        private const val DB_FILE = "road_defects_db"
        /**
         * Each call builds a fresh RoomDb with its own connection pool, so one instance should be
         * created and shared. Two instances on the same file do not see each other's writes
         * through invalidation tracking, so observable queries on one are not refreshed by writes
         * made through the other.
         */
        fun databaseBuilder(appContext: Context): RoomDb {
            val builder = Room.databaseBuilder(
                appContext,
                RoomDb::class.java,
                DB_FILE
            )
            // Registers every Migration from DB_MIGRATIONS. Room chooses which ones to run by each
            // migration's start and end versions, not by array order. If no chain leads from the
            // file's version to DB_VERSION, the open fails, because this builder sets no
            // destructive fallback.
            DB_MIGRATIONS.forEach { builder.addMigrations(it) }
            // build() does not open the file. The database is opened, created or migrated on first
            // access through a DAO or the open helper, so migration errors surface there rather
            // than here.
            return builder.build()

        }
    }
}
