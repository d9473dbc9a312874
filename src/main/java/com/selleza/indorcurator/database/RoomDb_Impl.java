/*
 * Implements the abstract RoomDb on the Room persistence library. It defines every table and index
 * of schema version 35, checks an existing database file against that same schema, can wipe all
 * rows, and hands out one lazily built DAO object per DAO interface. Room's open helper drives the
 * nested delegate: createAllTables and onCreate for a new file, the listed auto-migrations plus
 * onPreMigrate and onValidateSchema for an older file, dropAllTables for a destructive reset, and
 * onOpen for every opened connection. The CREATE statements, the expected TableInfo objects, the
 * invalidation tracker's table list and the identity hash describe one schema, so a change to any
 * of them must be made in all of them. Each DAO is constructed with this database instance.
 */
package com.selleza.indorcurator.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao;
import com.selleza.indorcurator.database.construction_element.dao.ConstructionElementDao_Impl;
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao;
import com.selleza.indorcurator.database.construction_element_group.dao.ConstructionElementGroupDao_Impl;
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao;
import com.selleza.indorcurator.database.construction_element_group_report.dao.ConstructionElementGroupReportDao_Impl;
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao;
import com.selleza.indorcurator.database.construction_element_type.dao.ConstructionElementTypeDao_Impl;
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao;
import com.selleza.indorcurator.database.controlled_object.dao.ControlledObjectDao_Impl;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionConstructionElementRefDao_Impl;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao;
import com.selleza.indorcurator.database.controlled_section.dao.ControlledSectionDao_Impl;
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao;
import com.selleza.indorcurator.database.defect.dao.DefectConstructionElementRefDao_Impl;
import com.selleza.indorcurator.database.defect.dao.DefectDao;
import com.selleza.indorcurator.database.defect.dao.DefectDao_Impl;
import com.selleza.indorcurator.database.defect.dao.DefectFileDao;
import com.selleza.indorcurator.database.defect.dao.DefectFileDao_Impl;
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao;
import com.selleza.indorcurator.database.defect_detail.dao.DefectDetailDao_Impl;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftDao_Impl;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao;
import com.selleza.indorcurator.database.defect_draft.dao.DefectDraftFileDao_Impl;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeConstructionElementTypeRefDao_Impl;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeDao_Impl;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao;
import com.selleza.indorcurator.database.defect_type.daos.DefectTypeSimilarRefDao_Impl;
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao;
import com.selleza.indorcurator.database.defect_type_group.dao.DefectTypeGroupDao_Impl;
import com.selleza.indorcurator.database.directive.dao.DirectiveDao;
import com.selleza.indorcurator.database.directive.dao.DirectiveDao_Impl;
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao;
import com.selleza.indorcurator.database.distance_mark.dao.DistanceMarkDao_Impl;
import com.selleza.indorcurator.database.employee.dao.EmployeeDao;
import com.selleza.indorcurator.database.employee.dao.EmployeeDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionConstructionElementTypeRefDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionControlledObjectRefDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionDao_Impl;
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao;
import com.selleza.indorcurator.database.inspection.dao.InspectionDefectTypesRefDao_Impl;
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao;
import com.selleza.indorcurator.database.inspection_type.dao.InspectionTypeDao_Impl;
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao;
import com.selleza.indorcurator.database.liquidation_term.dao.LiquidationTermDao_Impl;
import com.selleza.indorcurator.database.location.dao.LocationsDao;
import com.selleza.indorcurator.database.location.dao.LocationsDao_Impl;
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao;
import com.selleza.indorcurator.database.maintenance_criterion.dao.MaintenanceCriterionDao_Impl;
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao;
import com.selleza.indorcurator.database.maintenance_level.dao.MaintenanceLevelDao_Impl;
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao;
import com.selleza.indorcurator.database.measurement_unit.dao.MeasurementUnitDao_Impl;
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao;
import com.selleza.indorcurator.database.normative_document.dao.NormativeDocumentDao_Impl;
import com.selleza.indorcurator.database.organization.dao.OrganizationDao;
import com.selleza.indorcurator.database.organization.dao.OrganizationDao_Impl;
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao;
import com.selleza.indorcurator.database.organization_type.dao.OrganizationTypeDao_Impl;
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao;
import com.selleza.indorcurator.database.road_category.dao.RoadCategoryDao_Impl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suppression covers every member of the class, so an unchecked cast or a call to a deprecated
 * API added by a later edit anywhere in this file will also pass the build without a warning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDb_Impl extends RoomDb {
  // Each DAO field stays null until its accessor's first call. The fields are volatile so that the
  // unsynchronized null check at the top of every accessor only sees a reference after the object
  // it points to has been fully constructed by another thread under the lock.
  private volatile InspectionDao _inspectionDao;

  private volatile InspectionControlledObjectRefDao _inspectionControlledObjectRefDao;

  private volatile InspectionConstructionElementTypeRefDao _inspectionConstructionElementTypeRefDao;

  private volatile InspectionDefectTypesRefDao _inspectionDefectTypesRefDao;

  // Backing field for defectDao(); the DAO it holds is constructed with this database.
  private volatile DefectDao _defectDao;

  private volatile DefectFileDao _defectFileDao;

  private volatile DefectConstructionElementRefDao _defectConstructionElementRefDao;

  private volatile DefectDraftDao _defectDraftDao;

  private volatile DefectDraftFileDao _defectDraftFileDao;

  // Backing field for employeeDao(); stays null until that accessor is first called.
  private volatile EmployeeDao _employeeDao;

  private volatile ConstructionElementGroupReportDao _constructionElementGroupReportDao;

  private volatile ConstructionElementDao _constructionElementDao;

  private volatile ControlledObjectDao _controlledObjectDao;

  private volatile ControlledSectionConstructionElementRefDao _controlledSectionConstructionElementRefDao;

  private volatile ControlledSectionDao _controlledSectionDao;

  private volatile ConstructionElementGroupDao _constructionElementGroupDao;

  private volatile ConstructionElementTypeDao _constructionElementTypeDao;

  private volatile DistanceMarkDao _distanceMarkDao;

  private volatile DefectDetailDao _defectDetailDao;

  private volatile InspectionTypeDao _inspectionTypeDao;

  private volatile OrganizationDao _organizationDao;

  private volatile OrganizationTypeDao _organizationTypeDao;

  // Filled only by defectTypesDao(); the accessor's name differs from this field's, so search for
  // the accessor when tracing where the field is set.
  private volatile DefectTypeDao _defectTypeDao;

  private volatile DefectTypeSimilarRefDao _defectTypeSimilarRefDao;

  private volatile DefectTypeConstructionElementTypeRefDao _defectTypeConstructionElementTypeRefDao;

  // Filled only by liquidationTermsDao(); the accessor name and the field name differ.
  private volatile LiquidationTermDao _liquidationTermDao;

  private volatile MaintenanceCriterionDao _maintenanceCriterionDao;

  private volatile MeasurementUnitDao _measurementUnitDao;

  private volatile DefectTypeGroupDao _defectTypeGroupDao;

  private volatile MaintenanceLevelDao _maintenanceLevelDao;

  private volatile RoadCategoryDao _roadCategoryDao;

  // Filled only by normativeDocumentsDao(); the accessor name and the field name differ.
  private volatile NormativeDocumentDao _normativeDocumentDao;

  private volatile DirectiveDao _directiveDao;

  // Backing field for locationsDao(). The location table it works with has no foreign keys to or
  // from any other table in this schema.
  private volatile LocationsDao _locationsDao;

  // Room calls this while building the database, passing the builder's configuration. The callback
  // assembled here decides what runs when the file is created, upgraded, downgraded or opened. The
  // helper that is returned is the only path through which this class reaches the SQLite file.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper wraps the delegate in a SQLite callback. The delegate supplies the schema SQL
    // and the checks, and RoomOpenHelper chooses which of them to run. The 35 passed to the
    // delegate is the version the file is brought to. For example, a file at version 34 runs the
    // 34-to-35 auto-migration and is then validated. A new file runs createAllTables and then
    // onCreate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(35) {
      // Runs only for a database file that has no tables yet. Creation order does not matter for
      // foreign keys. SQLite accepts a REFERENCES clause that names a table created later, such as
      // defect_type_similar_ref naming defect_type, because references are checked only when rows
      // change and not when tables are created.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // A self-link table. Both columns reference defect_type.id, so the same defect type can
        // appear on either side. The composite primary key rejects a second (defect_type_id,
        // similar_id) pair with the same values, but (1, 2) and (2, 1) are stored as two distinct
        // rows. Deleting either defect type removes the link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_type_similar_ref` (`defect_type_id` INTEGER NOT NULL, `similar_id` INTEGER NOT NULL, PRIMARY KEY(`defect_type_id`, `similar_id`), FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`similar_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The primary key's own index can only search by its leading column, defect_type_id. This
        // separate index covers similar_id, so finding links by that column does not scan the
        // whole table. That includes the foreign-key lookup SQLite performs when a defect_type row
        // is deleted or its id changes.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_similar_ref_similar_id` ON `defect_type_similar_ref` (`similar_id`)");
        // Many-to-many link between defect_type and construction_element_type. With ON UPDATE
        // CASCADE, changing a parent id rewrites the matching rows here instead of leaving them
        // dangling. With ON DELETE CASCADE, deleting either parent deletes the link rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_type_construction_element_type_ref` (`defect_type_id` INTEGER NOT NULL, `construction_element_type_id` INTEGER NOT NULL, PRIMARY KEY(`defect_type_id`, `construction_element_type_id`), FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The key leads with defect_type_id, so this index is what lets the cascades fired from
        // construction_element_type find their rows quickly.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_construction_element_type_ref_construction_element_type_id` ON `defect_type_construction_element_type_ref` (`construction_element_type_id`)");
        // Many-to-many link between controlled_section and construction_element_type. Removing a
        // controlled section removes its rows here through the cascade, and so does removing a
        // construction element type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_section_construction_element_type_ref` (`controlled_section_id` INTEGER NOT NULL, `construction_element_type_id` INTEGER NOT NULL, PRIMARY KEY(`controlled_section_id`, `construction_element_type_id`), FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the non-leading key column, following the same pattern as every link table in
        // this schema. It allows searches in the direction from construction_element_type to the
        // link rows.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_construction_element_type_ref_construction_element_type_id` ON `controlled_section_construction_element_type_ref` (`construction_element_type_id`)");
        // Links controlled sections to individual construction_element rows rather than to element
        // types. Deleting a construction_element_type therefore reaches this table in two steps:
        // the type's elements are deleted first, and each deleted element then deletes its links
        // here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_section_construction_element_ref` (`controlled_section_id` INTEGER NOT NULL, `construction_element_id` INTEGER NOT NULL, PRIMARY KEY(`controlled_section_id`, `construction_element_id`), FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_id`) REFERENCES `construction_element`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lets the cascade from a deleted construction_element find its link rows without scanning
        // the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_construction_element_ref_construction_element_id` ON `controlled_section_construction_element_ref` (`construction_element_id`)");
        // Links an inspection to construction element types. Deleting an inspection clears these
        // rows through ON DELETE CASCADE, while defect rows that point at the same inspection only
        // have their inspection_id set to NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_construction_element_type_ref` (`inspection_id` INTEGER NOT NULL, `construction_element_type_id` INTEGER NOT NULL, PRIMARY KEY(`inspection_id`, `construction_element_type_id`), FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Covers the second key column, construction_element_type_id, for searches and cascades
        // that start from the type side.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_construction_element_type_ref_construction_element_type_id` ON `inspection_construction_element_type_ref` (`construction_element_type_id`)");
        // Links inspections to controlled objects. Deleting a road_category reaches this table in
        // two steps: controlled_object rows in that category are deleted, and each deleted object
        // then removes its rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_controlled_object_ref` (`inspection_id` INTEGER NOT NULL, `controlled_object_id` INTEGER NOT NULL, PRIMARY KEY(`inspection_id`, `controlled_object_id`), FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes controlled_object_id, which the inspection-led primary key cannot search on its
        // own.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_controlled_object_ref_controlled_object_id` ON `inspection_controlled_object_ref` (`controlled_object_id`)");
        // Links inspections to controlled sections, with cascades on both sides like the other
        // link tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_controlled_section_ref` (`inspection_id` INTEGER NOT NULL, `controlled_section_id` INTEGER NOT NULL, PRIMARY KEY(`inspection_id`, `controlled_section_id`), FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The second-column index for this link table, so lookups starting from a controlled
        // section are fast.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_controlled_section_ref_controlled_section_id` ON `inspection_controlled_section_ref` (`controlled_section_id`)");
        // Links inspections to defect types. The table name uses the plural "types" while the
        // column is defect_type_id. Validation, the invalidation tracker and clearAllTables all
        // spell the table name exactly this way, so all of them must change together if it is
        // renamed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_defect_types_ref` (`inspection_id` INTEGER NOT NULL, `defect_type_id` INTEGER NOT NULL, PRIMARY KEY(`inspection_id`, `defect_type_id`), FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes defect_type_id so that deleting a defect type cascades into this table without a
        // full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_defect_types_ref_defect_type_id` ON `inspection_defect_types_ref` (`defect_type_id`)");
        // Links defects to construction elements. Deleting a defect removes its links here, and
        // deleting a construction element does the same.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_construction_element_ref` (`defect_id` INTEGER NOT NULL, `construction_element_id` INTEGER NOT NULL, PRIMARY KEY(`defect_id`, `construction_element_id`), FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_id`) REFERENCES `construction_element`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The second-column index for the element side of this link table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_construction_element_ref_construction_element_id` ON `defect_construction_element_ref` (`construction_element_id`)");
        // A parent table with no foreign keys of its own. construction_element_type, defect_type
        // and defect_type_group each reference it through a construction_element_group_report_id
        // column with ON DELETE CASCADE. Deleting one report row therefore removes every dependent
        // type row and everything that cascades from those rows, such as defects and liquidation
        // terms. The three is_ columns and priority are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element_group_report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER, `is_other_group` INTEGER, `is_object_inspection_log_group` INTEGER, `is_summary_report_group` INTEGER, `updatedTs` INTEGER)");
        // The index is not UNIQUE. The schema therefore allows two rows with the same external_id;
        // the index only makes lookups by that column faster.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_report_external_id` ON `construction_element_group_report` (`external_id`)");
        // updatedTs is NOT NULL DEFAULT 0, so an insert that leaves that column out stores 0
        // instead of failing. The start position columns are NOT NULL while the finish columns are
        // nullable, so each row must carry a start and may lack a finish. Validation expects the
        // default text "0" for updatedTs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `construction_element_type_id` INTEGER NOT NULL, `geometry_type` INTEGER NOT NULL, `driving_direction` INTEGER, `placement` INTEGER, `placement_str` TEXT, `distance` REAL, `maintenance_position_km` INTEGER, `maintenance_position_m` REAL, `position_start_km` INTEGER NOT NULL, `position_start_m` REAL NOT NULL, `position_finish_km` INTEGER, `position_finish_m` REAL, `beginning` REAL, `ending` REAL, `extended_info` TEXT, `updatedTs` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique lookup index on external_id, mirrored in validation as
        // index_construction_element_external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_external_id` ON `construction_element` (`external_id`)");
        // Indexes the foreign-key column, so that a cascade from construction_element_type and
        // lookups by type both avoid scanning every element.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_construction_element_type_id` ON `construction_element` (`construction_element_type_id`)");
        // Both foreign keys are NOT NULL and cascade on delete. Removing a maintenance_level or
        // road_category row therefore deletes its controlled objects, and that deletion continues
        // into controlled_section, distance_mark and inspection_controlled_object_ref.
        // position_start is stored as a REAL next to its split km and m columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_object` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `is_separated_driving_directions` INTEGER NOT NULL, `priority` INTEGER, `maintenance_level_id` INTEGER NOT NULL, `road_category_id` INTEGER NOT NULL, `position_start` REAL NOT NULL, `position_start_km` INTEGER NOT NULL, `position_start_m` REAL NOT NULL, `position_finish_km` INTEGER NOT NULL, `position_finish_m` REAL NOT NULL, `updatedTs` INTEGER NOT NULL, FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_external_id` ON `controlled_object` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_maintenance_level_id` ON `controlled_object` (`maintenance_level_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_road_category_id` ON `controlled_object` (`road_category_id`)");
        // Indexes the nullable priority column. Rows whose priority is NULL are also stored in the
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_priority` ON `controlled_object` (`priority`)");
        // short_name is declared DEFAULT null, which SQLite records as the literal text null. That
        // is why validation expects the default string "null" for this column rather than no
        // default. The three foreign keys are NOT NULL and cascade from controlled_object,
        // road_category and maintenance_level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_section` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `controlled_object_id` INTEGER NOT NULL, `driving_direction` INTEGER, `road_category_id` INTEGER NOT NULL, `indor_road_axis_id` INTEGER, `is_whole_object` INTEGER NOT NULL, `indor_road_link_id` INTEGER, `short_name` TEXT DEFAULT null, `maintenance_level_id` INTEGER NOT NULL, `updatedTs` INTEGER NOT NULL, `position_start_km` INTEGER NOT NULL, `position_start_m` REAL NOT NULL, `position_finish_km` INTEGER NOT NULL, `position_finish_m` REAL NOT NULL, FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lookup index on external_id; duplicates are allowed because the index is not UNIQUE.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_external_id` ON `controlled_section` (`external_id`)");
        // Serves both lookups of a controlled object's sections and the cascade when that object
        // is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_controlled_object_id` ON `controlled_section` (`controlled_object_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_road_category_id` ON `controlled_section` (`road_category_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_maintenance_level_id` ON `controlled_section` (`maintenance_level_id`)");
        // Top-level group table with no foreign keys. construction_element_type references it
        // through a NOT NULL column, so every element type belongs to exactly one group, and
        // deleting the group deletes its types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER, `updatedTs` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_external_id` ON `construction_element_group` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_priority` ON `construction_element_group` (`priority`)");
        // construction_element_group_id is NOT NULL, while construction_element_group_report_id is
        // nullable. SQLite skips the foreign-key check when the child column is NULL. A type
        // without a report therefore needs no matching construction_element_group_report row, and
        // deleting a report never touches such a type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `construction_element_group_id` INTEGER NOT NULL, `construction_element_group_report_id` INTEGER, `type_name` TEXT NOT NULL, `priority` INTEGER, `updatedTs` INTEGER, FOREIGN KEY(`construction_element_group_id`) REFERENCES `construction_element_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lookup index on external_id, matched by index_construction_element_type_external_id
        // during validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_external_id` ON `construction_element_type` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_priority` ON `construction_element_type` (`priority`)");
        // One index per foreign-key column. A cascade from either parent table then finds the
        // affected types without a table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_id` ON `construction_element_type` (`construction_element_group_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_report_id` ON `construction_element_type` (`construction_element_group_report_id`)");
        // location, longitude and latitude carry defaults so that inserts which leave them out
        // still satisfy NOT NULL; for example, a missing longitude is stored as 0. The remaining
        // NOT NULL columns have no default and must be supplied on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `distance_mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `controlled_object_id` INTEGER NOT NULL, `km_value` INTEGER NOT NULL, `driving_direction` INTEGER NOT NULL, `location` TEXT NOT NULL DEFAULT '', `longitude` REAL NOT NULL DEFAULT 0, `latitude` REAL NOT NULL DEFAULT 0, `placement` INTEGER NOT NULL, `placement_str` TEXT NOT NULL, `distance` REAL NOT NULL, FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique index for lookups by external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_external_id` ON `distance_mark` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_controlled_object_id` ON `distance_mark` (`controlled_object_id`)");
        // Longitude and latitude have separate single-column indexes. A query that bounds both
        // columns can generally use only one of these indexes and must filter the other column row
        // by row.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_longitude` ON `distance_mark` (`longitude`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_latitude` ON `distance_mark` (`latitude`)");
        // Every column except id and external_id is nullable, including organization_id. Deleting
        // an organization deletes its employees. That in turn deletes the inspections and
        // defect_detail rows that name those employees as inspector, with all of their own
        // cascades.
        db.execSQL("CREATE TABLE IF NOT EXISTS `employee` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `login_id` TEXT, `first_name` TEXT, `last_name` TEXT, `middle_name` TEXT, `name` TEXT, `is_inspector` INTEGER, `department` TEXT, `organization_id` INTEGER, `phone` TEXT, `updatedTs` INTEGER, FOREIGN KEY(`organization_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_external_id` ON `employee` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_organization_id` ON `employee` (`organization_id`)");
        // Indexes is_inspector, a nullable INTEGER column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_is_inspector` ON `employee` (`is_inspector`)");
        // Has no foreign keys of its own. defect rows point here with ON DELETE SET NULL, so
        // deleting a directive keeps its defects and only clears their directive_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `directive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `number` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `elimination_date` INTEGER NOT NULL, `status` INTEGER NOT NULL, `performer` TEXT NOT NULL, `customers` TEXT NOT NULL, `updatedTs` INTEGER)");
        // Non-unique index on number. Two directives may share a number as far as the schema is
        // concerned.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_directive_number` ON `directive` (`number`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_directive_external_id` ON `directive` (`external_id`)");
        // Indexes creation_date, an INTEGER column, so queries that range over or sort by
        // creation_date can use this index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_directive_creation_date` ON `directive` (`creation_date`)");
        // Carries five foreign keys, all cascading: normative_document (NOT NULL),
        // defect_type_group, the primary and secondary criterion units in measurement_unit, and
        // construction_element_group_report. Deleting a single measurement_unit row can therefore
        // delete every defect type that uses it as either criterion unit, along with their defects
        // and terms.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `normative_document_id` INTEGER NOT NULL, `defect_type_group_id` INTEGER, `season` INTEGER, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `construction_element_group_report_id` INTEGER, `defect_volume_name` INTEGER, `defect_volume_measurement_unit_id` INTEGER, `short_name` TEXT, `description` TEXT, `priority` INTEGER, `withdrawal_ratio12` REAL, `withdrawal_ratio35` REAL, `score` INTEGER, `common_liquidation_term_value` INTEGER, `common_liquidation_term_unit` INTEGER, `not_allowed_for_all_categories` INTEGER, `primary_criterion_name` TEXT, `primary_criterion_unit_id` INTEGER, `secondary_criterion_name` TEXT, `secondary_criterion_unit_id` INTEGER, `updatedTs` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`defect_type_group_id`) REFERENCES `defect_type_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`primary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`secondary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lookup index on external_id, non-unique like the others in this schema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_external_id` ON `defect_type` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_normative_document_id` ON `defect_type` (`normative_document_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_defect_type_group_id` ON `defect_type` (`defect_type_group_id`)");
        // Indexes the nullable season column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_season` ON `defect_type` (`season`)");
        // code and name each have their own non-unique index. Two defect types may share a code or
        // a name as far as the schema is concerned.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_code` ON `defect_type` (`code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_name` ON `defect_type` (`name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_priority` ON `defect_type` (`priority`)");
        // The two criterion unit columns each get an index, so the cascades from measurement_unit
        // on either column avoid a full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_primary_criterion_unit_id` ON `defect_type` (`primary_criterion_unit_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_secondary_criterion_unit_id` ON `defect_type` (`secondary_criterion_unit_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_construction_element_group_report_id` ON `defect_type` (`construction_element_group_report_id`)");
        // archive is NOT NULL with DEFAULT false. The default text is stored as written, and
        // validation compares against the string "false". defect_type, defect_type_group,
        // maintenance_level and inspection_type all reference this table with ON DELETE CASCADE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `normative_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `short_name` TEXT NOT NULL, `full_name` TEXT, `url` TEXT, `priority` INTEGER, `archive` INTEGER NOT NULL DEFAULT false, `updatedTs` INTEGER)");
        // Non-unique index on external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_normative_document_external_id` ON `normative_document` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_normative_document_priority` ON `normative_document` (`priority`)");
        // Every column is NOT NULL apart from id and updatedTs. Each term hangs on one defect type
        // and one road category, and deleting either parent removes the term.
        db.execSQL("CREATE TABLE IF NOT EXISTS `liquidation_term` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `defect_type_id` INTEGER NOT NULL, `road_category_id` INTEGER NOT NULL, `value` INTEGER NOT NULL, `updatedTs` INTEGER, FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Lookup index on external_id, mirrored in validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_external_id` ON `liquidation_term` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_defect_type_id` ON `liquidation_term` (`defect_type_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_road_category_id` ON `liquidation_term` (`road_category_id`)");
        // road_category_id and maintenance_level_id are nullable. A row with NULL in one of them
        // is not tied to that parent, and deleting that parent does not affect the row.
        // defect_type_id is NOT NULL and cascades.
        db.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_criterion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `defect_type_id` INTEGER NOT NULL, `parameter_no` INTEGER NOT NULL, `road_category_id` INTEGER, `maintenance_level_id` INTEGER, `value` REAL, `updatedTs` INTEGER, FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_external_id` ON `maintenance_criterion` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_defect_type_id` ON `maintenance_criterion` (`defect_type_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_road_category_id` ON `maintenance_criterion` (`road_category_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_maintenance_level_id` ON `maintenance_criterion` (`maintenance_level_id`)");
        // A reference table with no foreign keys of its own. defect_type references it twice,
        // through its primary and secondary criterion unit columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `measurement_unit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `short_name` TEXT NOT NULL, `full_name1` TEXT, `updatedTs` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_measurement_unit_external_id` ON `measurement_unit` (`external_id`)");
        // A UNIQUE index. A plain INSERT of a second unit whose short_name already exists fails
        // with a constraint error. This is one of only two unique indexes in the schema; the other
        // is on road_category.name.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_measurement_unit_short_name` ON `measurement_unit` (`short_name`)");
        // Parent of controlled_object, controlled_section, liquidation_term and
        // maintenance_criterion. All of those references cascade on delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS `road_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `priority` INTEGER, `updatedTs` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_external_id` ON `road_category` (`external_id`)");
        // A UNIQUE index on name. Two road categories cannot share a name, and validation checks
        // the unique flag as true.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_road_category_name` ON `road_category` (`name`)");
        // Non-unique index on the nullable priority column.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_priority` ON `road_category` (`priority`)");
        // normative_document_id is NOT NULL. construction_element_group_report_id is nullable and,
        // when NULL, is not checked against the report table. defect_type references this table
        // with a nullable column, and deleting a group deletes those defect types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_type_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `normative_document_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `season` INTEGER, `construction_element_group_report_id` INTEGER, `updatedTs` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique index on external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_external_id` ON `defect_type_group` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_normative_document_id` ON `defect_type_group` (`normative_document_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_name` ON `defect_type_group` (`name`)");
        // Indexes the nullable season column, as defect_type also does.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_season` ON `defect_type_group` (`season`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_construction_element_group_report_id` ON `defect_type_group` (`construction_element_group_report_id`)");
        // Each maintenance level belongs to one normative document. Deleting that document deletes
        // the level, which in turn deletes the controlled objects and sections using it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `maintenance_level` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `normative_document_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER, `updatedTs` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique index on external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_external_id` ON `maintenance_level` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_normative_document_id` ON `maintenance_level` (`normative_document_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_priority` ON `maintenance_level` (`priority`)");
        // Two foreign keys use ON DELETE SET NULL, inspection_id and directive_id; both columns
        // are nullable, which SET NULL requires. Deleting an inspection therefore keeps its
        // defects and clears the link. The NOT NULL references to controlled_section and
        // defect_type cascade instead, so deleting either of those deletes the defect.
        // point1_location_type is NOT NULL while all point2 columns are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `detection_date` INTEGER NOT NULL, `inspection_id` INTEGER, `directive_id` INTEGER, `controlled_section_id` INTEGER NOT NULL, `driving_direction` INTEGER NOT NULL, `position_on_driveway` INTEGER, `defect_type_id` INTEGER NOT NULL, `geometry_type` INTEGER NOT NULL, `updatedTs` INTEGER NOT NULL DEFAULT 0, `point1_location_type` TEXT NOT NULL, `point1_location_km` INTEGER, `point1_location_meter` REAL, `point1_location_lat` REAL, `point1_location_lon` REAL, `point1_location_accuracy` REAL, `point1_location_offset` REAL, `point2_location_type` TEXT, `point2_location_km` INTEGER, `point2_location_meter` REAL, `point2_location_lat` REAL, `point2_location_lon` REAL, `point2_location_accuracy` REAL, `point2_location_offset` REAL, FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`directive_id`) REFERENCES `directive`(`id`) ON UPDATE CASCADE ON DELETE SET NULL )");
        // Non-unique lookup index on external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_external_id` ON `defect` (`external_id`)");
        // Indexes detection_date, an INTEGER column, for date-ranged queries.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detection_date` ON `defect` (`detection_date`)");
        // Lets SET NULL from a deleted inspection find the affected defects without scanning, and
        // likewise for the directive index below.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_inspection_id` ON `defect` (`inspection_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_controlled_section_id` ON `defect` (`controlled_section_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_defect_type_id` ON `defect` (`defect_type_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_directive_id` ON `defect` (`directive_id`)");
        // A file row must belong to a defect (defect_id NOT NULL), and deleting the defect deletes
        // its file rows. Only the uri text is stored, so removing a row does not remove whatever
        // the uri points to. externalId is camelCase, unlike the snake_case columns elsewhere, and
        // validation must use exactly that spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `defect_id` INTEGER NOT NULL, `ext` TEXT NOT NULL, `uri` TEXT NOT NULL, `externalId` TEXT, `createdTs` INTEGER NOT NULL, FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes defect_id for per-defect lookups and for the cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_file_defect_id` ON `defect_file` (`defect_id`)");
        // Has no external_id column, unlike defect. controlled_section_id is nullable, yet it
        // cascades when set. inspection_id uses SET NULL, so deleting an inspection keeps its
        // drafts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inspection_id` INTEGER, `detection_date` INTEGER NOT NULL, `controlled_section_id` INTEGER, `position_on_driveway` INTEGER, `driving_direction` INTEGER, `comment` TEXT, `point_location_type` TEXT NOT NULL, `point_location_km` INTEGER, `point_location_meter` REAL, `point_location_lat` REAL, `point_location_lon` REAL, `point_location_accuracy` REAL, `point_location_offset` REAL, FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes controlled_section_id for lookups and for the cascade from controlled_section.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_controlled_section_id` ON `defect_draft` (`controlled_section_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_detection_date` ON `defect_draft` (`detection_date`)");
        // Lets SET NULL from a deleted inspection locate the affected drafts.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_inspection_id` ON `defect_draft` (`inspection_id`)");
        // Files attached to a draft; deleting the draft deletes them. Compared with defect_file,
        // there is no externalId column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_draft_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `defect_draft_id` INTEGER NOT NULL, `ext` TEXT NOT NULL, `uri` TEXT NOT NULL, `createdTs` INTEGER NOT NULL, FOREIGN KEY(`defect_draft_id`) REFERENCES `defect_draft`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Index on the only foreign-key column of this table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_file_defect_draft_id` ON `defect_draft_file` (`defect_draft_id`)");
        // Every detail row belongs to a defect and names an inspector from employee; both
        // references are NOT NULL and cascade. Deleting an employee therefore also deletes the
        // defect details that employee recorded.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `defect_id` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `inspector_id` INTEGER NOT NULL, `defect_value` REAL, `liquidation_date` INTEGER NOT NULL, `comments` TEXT, `defect_presence` INTEGER NOT NULL, `point1_location_type` TEXT NOT NULL, `point1_location_km` INTEGER, `point1_location_meter` REAL, `point1_location_lat` REAL, `point1_location_lon` REAL, `point1_location_accuracy` REAL, `point1_location_offset` REAL, `point2_location_type` TEXT, `point2_location_km` INTEGER, `point2_location_meter` REAL, `point2_location_lat` REAL, `point2_location_lon` REAL, `point2_location_accuracy` REAL, `point2_location_offset` REAL, FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique lookup index on external_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_external_id` ON `defect_detail` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_defect_id` ON `defect_detail` (`defect_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_inspector_id` ON `defect_detail` (`inspector_id`)");
        // Indexes update_date for queries that range over or sort by that date.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_update_date` ON `defect_detail` (`update_date`)");
        // external_id is nullable here, unlike most other tables, so an inspection row can exist
        // without one. updatedTs defaults to 0. inspection_type_id and inspector_id are NOT NULL
        // and cascade; counterparty_id is nullable and references organization.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT, `planned_external_id` TEXT, `planned_begin_date` INTEGER, `planned_end_date` INTEGER, `allowable_delay` INTEGER, `begin_date` INTEGER, `end_date` INTEGER, `inspection_type_id` INTEGER NOT NULL, `season` INTEGER NOT NULL, `counterparty_id` INTEGER, `inspector_id` INTEGER NOT NULL, `comments` TEXT, `updatedTs` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the nullable external_id; rows with NULL are included in the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspection_type_id` ON `inspection` (`inspection_type_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_counterparty_id` ON `inspection` (`counterparty_id`)");
        // normative_document_id is nullable. When it is set, deleting that document deletes the
        // inspection type and, through inspection.inspection_type_id, every inspection of that
        // type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `inspection_kind_name` TEXT NOT NULL, `participants` TEXT, `purpose` TEXT, `regularity` TEXT, `normative_document_id` INTEGER, `parameters` TEXT, `results` TEXT, `priority` INTEGER, `updatedTs` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_external_id` ON `inspection_type` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_normative_document_id` ON `inspection_type` (`normative_document_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_priority` ON `inspection_type` (`priority`)");
        // organization_type_id is nullable and cascades when set. employee and inspection
        // reference organization through nullable columns, so this table sits near the top of a
        // long delete chain.
        db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `internal_name` TEXT NOT NULL, `full_name` TEXT NOT NULL, `organization_type_id` INTEGER, `address` TEXT, `registered_address` TEXT, `director_name` TEXT, `contact_name` TEXT, `phone` TEXT, `fax` TEXT, `email` TEXT, `updatedTs` INTEGER, FOREIGN KEY(`organization_type_id`) REFERENCES `organization_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_external_id` ON `organization` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_organization_type_id` ON `organization` (`organization_type_id`)");
        // code and abbreviation are nullable, and full_name is required. Each of code and
        // abbreviation has its own non-unique index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `organization_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `code` TEXT, `abbreviation` TEXT, `full_name` TEXT NOT NULL, `updatedTs` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_external_id` ON `organization_type` (`external_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_code` ON `organization_type` (`code`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_abbreviation` ON `organization_type` (`abbreviation`)");
        // A standalone table with no foreign keys and no indexes. Nothing cascades into it or out
        // of it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `time` INTEGER NOT NULL)");
        // Room's bookkeeping table. It is not listed in dropAllTables, clearAllTables or the
        // invalidation tracker, so it survives those operations.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string is identical to the first string passed after the delegate below.
        // RoomOpenHelper compares the two on every open and fails the open if they differ. INSERT
        // OR REPLACE keeps a single row under the fixed id, even if createAllTables runs again
        // after a destructive reset.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72bc104befd0aab2a5146f3ce80192d8')");
      }

      // Runs when Room resets the schema instead of migrating it. RoomOpenHelper calls
      // createAllTables right after this. All user data in these tables is lost; room_master_table
      // is left in place and overwritten by the next createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // DROP TABLE IF EXISTS does not fail on a table that an older schema never had. The drops
        // start with the link tables and then continue through the parent tables.
        db.execSQL("DROP TABLE IF EXISTS `defect_type_similar_ref`");
        db.execSQL("DROP TABLE IF EXISTS `defect_type_construction_element_type_ref`");
        db.execSQL("DROP TABLE IF EXISTS `controlled_section_construction_element_type_ref`");
        db.execSQL("DROP TABLE IF EXISTS `controlled_section_construction_element_ref`");
        db.execSQL("DROP TABLE IF EXISTS `inspection_construction_element_type_ref`");
        db.execSQL("DROP TABLE IF EXISTS `inspection_controlled_object_ref`");
        db.execSQL("DROP TABLE IF EXISTS `inspection_controlled_section_ref`");
        db.execSQL("DROP TABLE IF EXISTS `inspection_defect_types_ref`");
        db.execSQL("DROP TABLE IF EXISTS `defect_construction_element_ref`");
        db.execSQL("DROP TABLE IF EXISTS `construction_element_group_report`");
        db.execSQL("DROP TABLE IF EXISTS `construction_element`");
        db.execSQL("DROP TABLE IF EXISTS `controlled_object`");
        db.execSQL("DROP TABLE IF EXISTS `controlled_section`");
        db.execSQL("DROP TABLE IF EXISTS `construction_element_group`");
        db.execSQL("DROP TABLE IF EXISTS `construction_element_type`");
        db.execSQL("DROP TABLE IF EXISTS `distance_mark`");
        db.execSQL("DROP TABLE IF EXISTS `employee`");
        db.execSQL("DROP TABLE IF EXISTS `directive`");
        db.execSQL("DROP TABLE IF EXISTS `defect_type`");
        db.execSQL("DROP TABLE IF EXISTS `normative_document`");
        db.execSQL("DROP TABLE IF EXISTS `liquidation_term`");
        db.execSQL("DROP TABLE IF EXISTS `maintenance_criterion`");
        db.execSQL("DROP TABLE IF EXISTS `measurement_unit`");
        db.execSQL("DROP TABLE IF EXISTS `road_category`");
        db.execSQL("DROP TABLE IF EXISTS `defect_type_group`");
        db.execSQL("DROP TABLE IF EXISTS `maintenance_level`");
        db.execSQL("DROP TABLE IF EXISTS `defect`");
        db.execSQL("DROP TABLE IF EXISTS `defect_file`");
        db.execSQL("DROP TABLE IF EXISTS `defect_draft`");
        db.execSQL("DROP TABLE IF EXISTS `defect_draft_file`");
        db.execSQL("DROP TABLE IF EXISTS `defect_detail`");
        db.execSQL("DROP TABLE IF EXISTS `inspection`");
        db.execSQL("DROP TABLE IF EXISTS `inspection_type`");
        db.execSQL("DROP TABLE IF EXISTS `organization`");
        db.execSQL("DROP TABLE IF EXISTS `organization_type`");
        db.execSQL("DROP TABLE IF EXISTS `location`");
        // mCallbacks is read once into a local, so the null check and the loop below work on the
        // same list reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Tells each registered callback, in list order, that the tables were dropped
            // destructively. This runs after every DROP above, but before the tables are
            // recreated.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file. Registered callbacks
      // therefore see every table already in place and can insert seed rows into it.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open of the connection, after any creation or migration, and before the
      // database is handed to DAOs.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the opened connection in RoomDatabase's field, which the rest of the RoomDatabase
        // machinery reads.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, before the user callbacks run.
        // Queries issued from those callbacks are then already tracked.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User callbacks run last, so they see foreign keys enabled and the tracker ready.
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the migration steps. It removes Room's FTS content-sync triggers so that the
      // migrations can alter tables without tripping over them. No FTS table is declared in this
      // schema.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no triggers or other objects need to be restored after the migration steps.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds, for each table in turn, the TableInfo that the CREATE statements above should
      // produce, reads the actual table from the file, and compares the two. The first table that
      // differs ends the method with a failed result, and Room then refuses to open the database,
      // showing the message. Any tables after that first one are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map's initial capacity matches the number of columns put into it.
        final HashMap<String, TableInfo.Column> _columnsDefectTypeSimilarRef = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, declared type, notNull, position in the primary key (0
        // means the column is not part of it), default value text and origin marker. The key
        // positions 1 and 2 mirror PRIMARY KEY(defect_type_id, similar_id); swapping them would
        // fail validation against an existing file.
        _columnsDefectTypeSimilarRef.put("defect_type_id", new TableInfo.Column("defect_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeSimilarRef.put("similar_id", new TableInfo.Column("similar_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectTypeSimilarRef = new HashSet<TableInfo.ForeignKey>(2);
        // The ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. Both keys here name defect_type, and
        // they differ only in their child column.
        _foreignKeysDefectTypeSimilarRef.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("defect_type_id"), Arrays.asList("id")));
        _foreignKeysDefectTypeSimilarRef.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("similar_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectTypeSimilarRef = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, indexed columns and their sort orders. "ASC"
        // matches the default order of the CREATE INDEX statement.
        _indicesDefectTypeSimilarRef.add(new TableInfo.Index("index_defect_type_similar_ref_similar_id", false, Arrays.asList("similar_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectTypeSimilarRef = new TableInfo("defect_type_similar_ref", _columnsDefectTypeSimilarRef, _foreignKeysDefectTypeSimilarRef, _indicesDefectTypeSimilarRef);
        final TableInfo _existingDefectTypeSimilarRef = TableInfo.read(db, "defect_type_similar_ref");
        // equals compares columns, foreign keys and indexes. A table that is missing from the file
        // reads back with no columns, so it also fails here rather than passing silently.
        if (!_infoDefectTypeSimilarRef.equals(_existingDefectTypeSimilarRef)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions. A maintainer can diff those two descriptions to see which column, key or
          // index was migrated incorrectly.
          return new RoomOpenHelper.ValidationResult(false, "defect_type_similar_ref(com.selleza.indorcurator.database.defect_type.entities.DefectTypeSimilarRefEntity).\n"
                  + " Expected:\n" + _infoDefectTypeSimilarRef + "\n"
                  + " Found:\n" + _existingDefectTypeSimilarRef);
        }
        // Same check for defect_type_construction_element_type_ref. Its foreign keys are added in
        // the opposite order to the one above, which does not matter because they are kept in a
        // HashSet.
        final HashMap<String, TableInfo.Column> _columnsDefectTypeConstructionElementTypeRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDefectTypeConstructionElementTypeRef.put("defect_type_id", new TableInfo.Column("defect_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeConstructionElementTypeRef.put("construction_element_type_id", new TableInfo.Column("construction_element_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectTypeConstructionElementTypeRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDefectTypeConstructionElementTypeRef.add(new TableInfo.ForeignKey("construction_element_type", "CASCADE", "CASCADE", Arrays.asList("construction_element_type_id"), Arrays.asList("id")));
        _foreignKeysDefectTypeConstructionElementTypeRef.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("defect_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectTypeConstructionElementTypeRef = new HashSet<TableInfo.Index>(1);
        _indicesDefectTypeConstructionElementTypeRef.add(new TableInfo.Index("index_defect_type_construction_element_type_ref_construction_element_type_id", false, Arrays.asList("construction_element_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectTypeConstructionElementTypeRef = new TableInfo("defect_type_construction_element_type_ref", _columnsDefectTypeConstructionElementTypeRef, _foreignKeysDefectTypeConstructionElementTypeRef, _indicesDefectTypeConstructionElementTypeRef);
        final TableInfo _existingDefectTypeConstructionElementTypeRef = TableInfo.read(db, "defect_type_construction_element_type_ref");
        if (!_infoDefectTypeConstructionElementTypeRef.equals(_existingDefectTypeConstructionElementTypeRef)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_type_construction_element_type_ref(com.selleza.indorcurator.database.defect_type.entities.DefectTypeConstructionElementTypeRefEntity).\n"
                  + " Expected:\n" + _infoDefectTypeConstructionElementTypeRef + "\n"
                  + " Found:\n" + _existingDefectTypeConstructionElementTypeRef);
        }
        // Check for controlled_section_construction_element_type_ref: two key columns, two
        // cascading foreign keys and the single index on the second key column.
        final HashMap<String, TableInfo.Column> _columnsControlledSectionConstructionElementTypeRef = new HashMap<String, TableInfo.Column>(2);
        _columnsControlledSectionConstructionElementTypeRef.put("controlled_section_id", new TableInfo.Column("controlled_section_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSectionConstructionElementTypeRef.put("construction_element_type_id", new TableInfo.Column("construction_element_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlledSectionConstructionElementTypeRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysControlledSectionConstructionElementTypeRef.add(new TableInfo.ForeignKey("controlled_section", "CASCADE", "CASCADE", Arrays.asList("controlled_section_id"), Arrays.asList("id")));
        _foreignKeysControlledSectionConstructionElementTypeRef.add(new TableInfo.ForeignKey("construction_element_type", "CASCADE", "CASCADE", Arrays.asList("construction_element_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesControlledSectionConstructionElementTypeRef = new HashSet<TableInfo.Index>(1);
        _indicesControlledSectionConstructionElementTypeRef.add(new TableInfo.Index("index_controlled_section_construction_element_type_ref_construction_element_type_id", false, Arrays.asList("construction_element_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoControlledSectionConstructionElementTypeRef = new TableInfo("controlled_section_construction_element_type_ref", _columnsControlledSectionConstructionElementTypeRef, _foreignKeysControlledSectionConstructionElementTypeRef, _indicesControlledSectionConstructionElementTypeRef);
        final TableInfo _existingControlledSectionConstructionElementTypeRef = TableInfo.read(db, "controlled_section_construction_element_type_ref");
        if (!_infoControlledSectionConstructionElementTypeRef.equals(_existingControlledSectionConstructionElementTypeRef)) {
          return new RoomOpenHelper.ValidationResult(false, "controlled_section_construction_element_type_ref(com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementTypeRefEntity).\n"
                  + " Expected:\n" + _infoControlledSectionConstructionElementTypeRef + "\n"
                  + " Found:\n" + _existingControlledSectionConstructionElementTypeRef);
        }
        // Check for controlled_section_construction_element_ref. The second foreign key names
        // construction_element, not construction_element_type.
        final HashMap<String, TableInfo.Column> _columnsControlledSectionConstructionElementRef = new HashMap<String, TableInfo.Column>(2);
        _columnsControlledSectionConstructionElementRef.put("controlled_section_id", new TableInfo.Column("controlled_section_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSectionConstructionElementRef.put("construction_element_id", new TableInfo.Column("construction_element_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlledSectionConstructionElementRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysControlledSectionConstructionElementRef.add(new TableInfo.ForeignKey("controlled_section", "CASCADE", "CASCADE", Arrays.asList("controlled_section_id"), Arrays.asList("id")));
        _foreignKeysControlledSectionConstructionElementRef.add(new TableInfo.ForeignKey("construction_element", "CASCADE", "CASCADE", Arrays.asList("construction_element_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesControlledSectionConstructionElementRef = new HashSet<TableInfo.Index>(1);
        _indicesControlledSectionConstructionElementRef.add(new TableInfo.Index("index_controlled_section_construction_element_ref_construction_element_id", false, Arrays.asList("construction_element_id"), Arrays.asList("ASC")));
        final TableInfo _infoControlledSectionConstructionElementRef = new TableInfo("controlled_section_construction_element_ref", _columnsControlledSectionConstructionElementRef, _foreignKeysControlledSectionConstructionElementRef, _indicesControlledSectionConstructionElementRef);
        final TableInfo _existingControlledSectionConstructionElementRef = TableInfo.read(db, "controlled_section_construction_element_ref");
        if (!_infoControlledSectionConstructionElementRef.equals(_existingControlledSectionConstructionElementRef)) {
          return new RoomOpenHelper.ValidationResult(false, "controlled_section_construction_element_ref(com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionConstructionElementRefEntity).\n"
                  + " Expected:\n" + _infoControlledSectionConstructionElementRef + "\n"
                  + " Found:\n" + _existingControlledSectionConstructionElementRef);
        }
        // Check for inspection_construction_element_type_ref, with the inspection side at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsInspectionConstructionElementTypeRef = new HashMap<String, TableInfo.Column>(2);
        _columnsInspectionConstructionElementTypeRef.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionConstructionElementTypeRef.put("construction_element_type_id", new TableInfo.Column("construction_element_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionConstructionElementTypeRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysInspectionConstructionElementTypeRef.add(new TableInfo.ForeignKey("inspection", "CASCADE", "CASCADE", Arrays.asList("inspection_id"), Arrays.asList("id")));
        _foreignKeysInspectionConstructionElementTypeRef.add(new TableInfo.ForeignKey("construction_element_type", "CASCADE", "CASCADE", Arrays.asList("construction_element_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInspectionConstructionElementTypeRef = new HashSet<TableInfo.Index>(1);
        _indicesInspectionConstructionElementTypeRef.add(new TableInfo.Index("index_inspection_construction_element_type_ref_construction_element_type_id", false, Arrays.asList("construction_element_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoInspectionConstructionElementTypeRef = new TableInfo("inspection_construction_element_type_ref", _columnsInspectionConstructionElementTypeRef, _foreignKeysInspectionConstructionElementTypeRef, _indicesInspectionConstructionElementTypeRef);
        final TableInfo _existingInspectionConstructionElementTypeRef = TableInfo.read(db, "inspection_construction_element_type_ref");
        if (!_infoInspectionConstructionElementTypeRef.equals(_existingInspectionConstructionElementTypeRef)) {
          return new RoomOpenHelper.ValidationResult(false, "inspection_construction_element_type_ref(com.selleza.indorcurator.database.inspection.entity.InspectionConstructionElementTypeRefEntity).\n"
                  + " Expected:\n" + _infoInspectionConstructionElementTypeRef + "\n"
                  + " Found:\n" + _existingInspectionConstructionElementTypeRef);
        }
        // Check for inspection_controlled_object_ref. Both foreign keys cascade on update and on
        // delete.
        final HashMap<String, TableInfo.Column> _columnsInspectionControlledObjectRef = new HashMap<String, TableInfo.Column>(2);
        _columnsInspectionControlledObjectRef.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionControlledObjectRef.put("controlled_object_id", new TableInfo.Column("controlled_object_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionControlledObjectRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysInspectionControlledObjectRef.add(new TableInfo.ForeignKey("inspection", "CASCADE", "CASCADE", Arrays.asList("inspection_id"), Arrays.asList("id")));
        _foreignKeysInspectionControlledObjectRef.add(new TableInfo.ForeignKey("controlled_object", "CASCADE", "CASCADE", Arrays.asList("controlled_object_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInspectionControlledObjectRef = new HashSet<TableInfo.Index>(1);
        _indicesInspectionControlledObjectRef.add(new TableInfo.Index("index_inspection_controlled_object_ref_controlled_object_id", false, Arrays.asList("controlled_object_id"), Arrays.asList("ASC")));
        final TableInfo _infoInspectionControlledObjectRef = new TableInfo("inspection_controlled_object_ref", _columnsInspectionControlledObjectRef, _foreignKeysInspectionControlledObjectRef, _indicesInspectionControlledObjectRef);
        final TableInfo _existingInspectionControlledObjectRef = TableInfo.read(db, "inspection_controlled_object_ref");
        if (!_infoInspectionControlledObjectRef.equals(_existingInspectionControlledObjectRef)) {
          return new RoomOpenHelper.ValidationResult(false, "inspection_controlled_object_ref(com.selleza.indorcurator.database.inspection.entity.InspectionControlledObjectRefEntity).\n"
                  + " Expected:\n" + _infoInspectionControlledObjectRef + "\n"
                  + " Found:\n" + _existingInspectionControlledObjectRef);
        }
        // Check for inspection_controlled_section_ref, including its index on
        // controlled_section_id.
        final HashMap<String, TableInfo.Column> _columnsInspectionControlledSectionRef = new HashMap<String, TableInfo.Column>(2);
        _columnsInspectionControlledSectionRef.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionControlledSectionRef.put("controlled_section_id", new TableInfo.Column("controlled_section_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionControlledSectionRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysInspectionControlledSectionRef.add(new TableInfo.ForeignKey("inspection", "CASCADE", "CASCADE", Arrays.asList("inspection_id"), Arrays.asList("id")));
        _foreignKeysInspectionControlledSectionRef.add(new TableInfo.ForeignKey("controlled_section", "CASCADE", "CASCADE", Arrays.asList("controlled_section_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInspectionControlledSectionRef = new HashSet<TableInfo.Index>(1);
        _indicesInspectionControlledSectionRef.add(new TableInfo.Index("index_inspection_controlled_section_ref_controlled_section_id", false, Arrays.asList("controlled_section_id"), Arrays.asList("ASC")));
        final TableInfo _infoInspectionControlledSectionRef = new TableInfo("inspection_controlled_section_ref", _columnsInspectionControlledSectionRef, _foreignKeysInspectionControlledSectionRef, _indicesInspectionControlledSectionRef);
        final TableInfo _existingInspectionControlledSectionRef = TableInfo.read(db, "inspection_controlled_section_ref");
        if (!_infoInspectionControlledSectionRef.equals(_existingInspectionControlledSectionRef)) {
          return new RoomOpenHelper.ValidationResult(false, "inspection_controlled_section_ref(com.selleza.indorcurator.database.inspection.entity.InspectionControlledSectionRefEntity).\n"
                  + " Expected:\n" + _infoInspectionControlledSectionRef + "\n"
                  + " Found:\n" + _existingInspectionControlledSectionRef);
        }
        // Check for inspection_defect_types_ref. The entity class named in its message is only a
        // label for the error text and does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsInspectionDefectTypesRef = new HashMap<String, TableInfo.Column>(2);
        _columnsInspectionDefectTypesRef.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionDefectTypesRef.put("defect_type_id", new TableInfo.Column("defect_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionDefectTypesRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysInspectionDefectTypesRef.add(new TableInfo.ForeignKey("inspection", "CASCADE", "CASCADE", Arrays.asList("inspection_id"), Arrays.asList("id")));
        _foreignKeysInspectionDefectTypesRef.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("defect_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInspectionDefectTypesRef = new HashSet<TableInfo.Index>(1);
        _indicesInspectionDefectTypesRef.add(new TableInfo.Index("index_inspection_defect_types_ref_defect_type_id", false, Arrays.asList("defect_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoInspectionDefectTypesRef = new TableInfo("inspection_defect_types_ref", _columnsInspectionDefectTypesRef, _foreignKeysInspectionDefectTypesRef, _indicesInspectionDefectTypesRef);
        final TableInfo _existingInspectionDefectTypesRef = TableInfo.read(db, "inspection_defect_types_ref");
        if (!_infoInspectionDefectTypesRef.equals(_existingInspectionDefectTypesRef)) {
          return new RoomOpenHelper.ValidationResult(false, "inspection_defect_types_ref(com.selleza.indorcurator.database.inspection.entity.InspectionDefectTypeRefEntity).\n"
                  + " Expected:\n" + _infoInspectionDefectTypesRef + "\n"
                  + " Found:\n" + _existingInspectionDefectTypesRef);
        }
        // Check for defect_construction_element_ref, the last link table before the entity tables.
        final HashMap<String, TableInfo.Column> _columnsDefectConstructionElementRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDefectConstructionElementRef.put("defect_id", new TableInfo.Column("defect_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectConstructionElementRef.put("construction_element_id", new TableInfo.Column("construction_element_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectConstructionElementRef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDefectConstructionElementRef.add(new TableInfo.ForeignKey("defect", "CASCADE", "CASCADE", Arrays.asList("defect_id"), Arrays.asList("id")));
        _foreignKeysDefectConstructionElementRef.add(new TableInfo.ForeignKey("construction_element", "CASCADE", "CASCADE", Arrays.asList("construction_element_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectConstructionElementRef = new HashSet<TableInfo.Index>(1);
        _indicesDefectConstructionElementRef.add(new TableInfo.Index("index_defect_construction_element_ref_construction_element_id", false, Arrays.asList("construction_element_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectConstructionElementRef = new TableInfo("defect_construction_element_ref", _columnsDefectConstructionElementRef, _foreignKeysDefectConstructionElementRef, _indicesDefectConstructionElementRef);
        final TableInfo _existingDefectConstructionElementRef = TableInfo.read(db, "defect_construction_element_ref");
        if (!_infoDefectConstructionElementRef.equals(_existingDefectConstructionElementRef)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_construction_element_ref(com.selleza.indorcurator.database.defect.entity.DefectConstructionElementRefEntity).\n"
                  + " Expected:\n" + _infoDefectConstructionElementRef + "\n"
                  + " Found:\n" + _existingDefectConstructionElementRef);
        }
        // Check for construction_element_group_report. Eight columns are expected, and only id,
        // external_id and name are notNull.
        final HashMap<String, TableInfo.Column> _columnsConstructionElementGroupReport = new HashMap<String, TableInfo.Column>(8);
        _columnsConstructionElementGroupReport.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("is_other_group", new TableInfo.Column("is_other_group", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("is_object_inspection_log_group", new TableInfo.Column("is_object_inspection_log_group", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("is_summary_report_group", new TableInfo.Column("is_summary_report_group", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroupReport.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set must match a table that has no REFERENCES clauses. Adding a
        // foreign key to the CREATE statement without adding it here would make every validated
        // file fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConstructionElementGroupReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConstructionElementGroupReport = new HashSet<TableInfo.Index>(1);
        _indicesConstructionElementGroupReport.add(new TableInfo.Index("index_construction_element_group_report_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        final TableInfo _infoConstructionElementGroupReport = new TableInfo("construction_element_group_report", _columnsConstructionElementGroupReport, _foreignKeysConstructionElementGroupReport, _indicesConstructionElementGroupReport);
        final TableInfo _existingConstructionElementGroupReport = TableInfo.read(db, "construction_element_group_report");
        if (!_infoConstructionElementGroupReport.equals(_existingConstructionElementGroupReport)) {
          return new RoomOpenHelper.ValidationResult(false, "construction_element_group_report(com.selleza.indorcurator.database.construction_element_group_report.entity.ConstructionElementGroupReportEntity).\n"
                  + " Expected:\n" + _infoConstructionElementGroupReport + "\n"
                  + " Found:\n" + _existingConstructionElementGroupReport);
        }
        // Check for construction_element. Eighteen columns are expected, with a single foreign key
        // and two indexes.
        final HashMap<String, TableInfo.Column> _columnsConstructionElement = new HashMap<String, TableInfo.Column>(18);
        _columnsConstructionElement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("construction_element_type_id", new TableInfo.Column("construction_element_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("geometry_type", new TableInfo.Column("geometry_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("driving_direction", new TableInfo.Column("driving_direction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("placement", new TableInfo.Column("placement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("placement_str", new TableInfo.Column("placement_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("maintenance_position_km", new TableInfo.Column("maintenance_position_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("maintenance_position_m", new TableInfo.Column("maintenance_position_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("position_start_km", new TableInfo.Column("position_start_km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("position_start_m", new TableInfo.Column("position_start_m", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("position_finish_km", new TableInfo.Column("position_finish_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("position_finish_m", new TableInfo.Column("position_finish_m", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("beginning", new TableInfo.Column("beginning", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("ending", new TableInfo.Column("ending", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElement.put("extended_info", new TableInfo.Column("extended_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default "0" must equal the DEFAULT text in the CREATE statement. A file
        // migrated with a different default, or with none, fails this comparison.
        _columnsConstructionElement.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConstructionElement = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysConstructionElement.add(new TableInfo.ForeignKey("construction_element_type", "CASCADE", "CASCADE", Arrays.asList("construction_element_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConstructionElement = new HashSet<TableInfo.Index>(2);
        _indicesConstructionElement.add(new TableInfo.Index("index_construction_element_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesConstructionElement.add(new TableInfo.Index("index_construction_element_construction_element_type_id", false, Arrays.asList("construction_element_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoConstructionElement = new TableInfo("construction_element", _columnsConstructionElement, _foreignKeysConstructionElement, _indicesConstructionElement);
        final TableInfo _existingConstructionElement = TableInfo.read(db, "construction_element");
        if (!_infoConstructionElement.equals(_existingConstructionElement)) {
          return new RoomOpenHelper.ValidationResult(false, "construction_element(com.selleza.indorcurator.database.construction_element.entity.ConstructionElementEntity).\n"
                  + " Expected:\n" + _infoConstructionElement + "\n"
                  + " Found:\n" + _existingConstructionElement);
        }
        // Check for controlled_object. updatedTs is notNull with no default here, unlike
        // construction_element.updatedTs.
        final HashMap<String, TableInfo.Column> _columnsControlledObject = new HashMap<String, TableInfo.Column>(13);
        _columnsControlledObject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("is_separated_driving_directions", new TableInfo.Column("is_separated_driving_directions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("maintenance_level_id", new TableInfo.Column("maintenance_level_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("road_category_id", new TableInfo.Column("road_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("position_start", new TableInfo.Column("position_start", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("position_start_km", new TableInfo.Column("position_start_km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("position_start_m", new TableInfo.Column("position_start_m", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("position_finish_km", new TableInfo.Column("position_finish_km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("position_finish_m", new TableInfo.Column("position_finish_m", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledObject.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlledObject = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysControlledObject.add(new TableInfo.ForeignKey("maintenance_level", "CASCADE", "CASCADE", Arrays.asList("maintenance_level_id"), Arrays.asList("id")));
        _foreignKeysControlledObject.add(new TableInfo.ForeignKey("road_category", "CASCADE", "CASCADE", Arrays.asList("road_category_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesControlledObject = new HashSet<TableInfo.Index>(4);
        _indicesControlledObject.add(new TableInfo.Index("index_controlled_object_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesControlledObject.add(new TableInfo.Index("index_controlled_object_maintenance_level_id", false, Arrays.asList("maintenance_level_id"), Arrays.asList("ASC")));
        _indicesControlledObject.add(new TableInfo.Index("index_controlled_object_road_category_id", false, Arrays.asList("road_category_id"), Arrays.asList("ASC")));
        _indicesControlledObject.add(new TableInfo.Index("index_controlled_object_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        final TableInfo _infoControlledObject = new TableInfo("controlled_object", _columnsControlledObject, _foreignKeysControlledObject, _indicesControlledObject);
        final TableInfo _existingControlledObject = TableInfo.read(db, "controlled_object");
        if (!_infoControlledObject.equals(_existingControlledObject)) {
          return new RoomOpenHelper.ValidationResult(false, "controlled_object(com.selleza.indorcurator.database.controlled_object.entity.ControlledObjectEntity).\n"
                  + " Expected:\n" + _infoControlledObject + "\n"
                  + " Found:\n" + _existingControlledObject);
        }
        // Check for controlled_section: fifteen columns, three foreign keys and four indexes.
        final HashMap<String, TableInfo.Column> _columnsControlledSection = new HashMap<String, TableInfo.Column>(15);
        _columnsControlledSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("controlled_object_id", new TableInfo.Column("controlled_object_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("driving_direction", new TableInfo.Column("driving_direction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("road_category_id", new TableInfo.Column("road_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("indor_road_axis_id", new TableInfo.Column("indor_road_axis_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("is_whole_object", new TableInfo.Column("is_whole_object", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("indor_road_link_id", new TableInfo.Column("indor_road_link_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the four-character text "null". This matches DEFAULT null in the CREATE
        // statement, which SQLite reports back as text.
        _columnsControlledSection.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, "null", TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("maintenance_level_id", new TableInfo.Column("maintenance_level_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("position_start_km", new TableInfo.Column("position_start_km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("position_start_m", new TableInfo.Column("position_start_m", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("position_finish_km", new TableInfo.Column("position_finish_km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsControlledSection.put("position_finish_m", new TableInfo.Column("position_finish_m", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysControlledSection = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysControlledSection.add(new TableInfo.ForeignKey("controlled_object", "CASCADE", "CASCADE", Arrays.asList("controlled_object_id"), Arrays.asList("id")));
        _foreignKeysControlledSection.add(new TableInfo.ForeignKey("road_category", "CASCADE", "CASCADE", Arrays.asList("road_category_id"), Arrays.asList("id")));
        _foreignKeysControlledSection.add(new TableInfo.ForeignKey("maintenance_level", "CASCADE", "CASCADE", Arrays.asList("maintenance_level_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesControlledSection = new HashSet<TableInfo.Index>(4);
        _indicesControlledSection.add(new TableInfo.Index("index_controlled_section_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesControlledSection.add(new TableInfo.Index("index_controlled_section_controlled_object_id", false, Arrays.asList("controlled_object_id"), Arrays.asList("ASC")));
        _indicesControlledSection.add(new TableInfo.Index("index_controlled_section_road_category_id", false, Arrays.asList("road_category_id"), Arrays.asList("ASC")));
        _indicesControlledSection.add(new TableInfo.Index("index_controlled_section_maintenance_level_id", false, Arrays.asList("maintenance_level_id"), Arrays.asList("ASC")));
        final TableInfo _infoControlledSection = new TableInfo("controlled_section", _columnsControlledSection, _foreignKeysControlledSection, _indicesControlledSection);
        final TableInfo _existingControlledSection = TableInfo.read(db, "controlled_section");
        if (!_infoControlledSection.equals(_existingControlledSection)) {
          return new RoomOpenHelper.ValidationResult(false, "controlled_section(com.selleza.indorcurator.database.controlled_section.entity.ControlledSectionEntity).\n"
                  + " Expected:\n" + _infoControlledSection + "\n"
                  + " Found:\n" + _existingControlledSection);
        }
        // Check for construction_element_group: no foreign keys, and two indexes on external_id
        // and priority.
        final HashMap<String, TableInfo.Column> _columnsConstructionElementGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsConstructionElementGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroup.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroup.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementGroup.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConstructionElementGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConstructionElementGroup = new HashSet<TableInfo.Index>(2);
        _indicesConstructionElementGroup.add(new TableInfo.Index("index_construction_element_group_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesConstructionElementGroup.add(new TableInfo.Index("index_construction_element_group_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        final TableInfo _infoConstructionElementGroup = new TableInfo("construction_element_group", _columnsConstructionElementGroup, _foreignKeysConstructionElementGroup, _indicesConstructionElementGroup);
        final TableInfo _existingConstructionElementGroup = TableInfo.read(db, "construction_element_group");
        if (!_infoConstructionElementGroup.equals(_existingConstructionElementGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "construction_element_group(com.selleza.indorcurator.database.construction_element_group.entity.ConstructionElementGroupEntity).\n"
                  + " Expected:\n" + _infoConstructionElementGroup + "\n"
                  + " Found:\n" + _existingConstructionElementGroup);
        }
        // Check for construction_element_type. The report column is expected to be nullable
        // (notNull false).
        final HashMap<String, TableInfo.Column> _columnsConstructionElementType = new HashMap<String, TableInfo.Column>(7);
        _columnsConstructionElementType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementType.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementType.put("construction_element_group_id", new TableInfo.Column("construction_element_group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementType.put("construction_element_group_report_id", new TableInfo.Column("construction_element_group_report_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementType.put("type_name", new TableInfo.Column("type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementType.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConstructionElementType.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConstructionElementType = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysConstructionElementType.add(new TableInfo.ForeignKey("construction_element_group", "CASCADE", "CASCADE", Arrays.asList("construction_element_group_id"), Arrays.asList("id")));
        _foreignKeysConstructionElementType.add(new TableInfo.ForeignKey("construction_element_group_report", "CASCADE", "CASCADE", Arrays.asList("construction_element_group_report_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConstructionElementType = new HashSet<TableInfo.Index>(4);
        _indicesConstructionElementType.add(new TableInfo.Index("index_construction_element_type_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesConstructionElementType.add(new TableInfo.Index("index_construction_element_type_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        _indicesConstructionElementType.add(new TableInfo.Index("index_construction_element_type_construction_element_group_id", false, Arrays.asList("construction_element_group_id"), Arrays.asList("ASC")));
        _indicesConstructionElementType.add(new TableInfo.Index("index_construction_element_type_construction_element_group_report_id", false, Arrays.asList("construction_element_group_report_id"), Arrays.asList("ASC")));
        final TableInfo _infoConstructionElementType = new TableInfo("construction_element_type", _columnsConstructionElementType, _foreignKeysConstructionElementType, _indicesConstructionElementType);
        final TableInfo _existingConstructionElementType = TableInfo.read(db, "construction_element_type");
        if (!_infoConstructionElementType.equals(_existingConstructionElementType)) {
          return new RoomOpenHelper.ValidationResult(false, "construction_element_type(com.selleza.indorcurator.database.construction_element_type.entity.ConstructionElementTypeEntity).\n"
                  + " Expected:\n" + _infoConstructionElementType + "\n"
                  + " Found:\n" + _existingConstructionElementType);
        }
        // Check for distance_mark. Three columns carry defaults that must match the CREATE
        // statement exactly.
        final HashMap<String, TableInfo.Column> _columnsDistanceMark = new HashMap<String, TableInfo.Column>(11);
        _columnsDistanceMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("controlled_object_id", new TableInfo.Column("controlled_object_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("km_value", new TableInfo.Column("km_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("driving_direction", new TableInfo.Column("driving_direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("location", new TableInfo.Column("location", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        // Expects the text "0" as longitude's default; latitude on the next line expects the same.
        _columnsDistanceMark.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("placement", new TableInfo.Column("placement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("placement_str", new TableInfo.Column("placement_str", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceMark.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistanceMark = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDistanceMark.add(new TableInfo.ForeignKey("controlled_object", "CASCADE", "CASCADE", Arrays.asList("controlled_object_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDistanceMark = new HashSet<TableInfo.Index>(4);
        _indicesDistanceMark.add(new TableInfo.Index("index_distance_mark_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesDistanceMark.add(new TableInfo.Index("index_distance_mark_controlled_object_id", false, Arrays.asList("controlled_object_id"), Arrays.asList("ASC")));
        _indicesDistanceMark.add(new TableInfo.Index("index_distance_mark_longitude", false, Arrays.asList("longitude"), Arrays.asList("ASC")));
        _indicesDistanceMark.add(new TableInfo.Index("index_distance_mark_latitude", false, Arrays.asList("latitude"), Arrays.asList("ASC")));
        final TableInfo _infoDistanceMark = new TableInfo("distance_mark", _columnsDistanceMark, _foreignKeysDistanceMark, _indicesDistanceMark);
        final TableInfo _existingDistanceMark = TableInfo.read(db, "distance_mark");
        if (!_infoDistanceMark.equals(_existingDistanceMark)) {
          return new RoomOpenHelper.ValidationResult(false, "distance_mark(com.selleza.indorcurator.database.distance_mark.entity.DistanceMarkEntity).\n"
                  + " Expected:\n" + _infoDistanceMark + "\n"
                  + " Found:\n" + _existingDistanceMark);
        }
        // Check for employee. Every column except id and external_id is expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsEmployee = new HashMap<String, TableInfo.Column>(12);
        _columnsEmployee.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("login_id", new TableInfo.Column("login_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("middle_name", new TableInfo.Column("middle_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("is_inspector", new TableInfo.Column("is_inspector", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployee = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEmployee.add(new TableInfo.ForeignKey("organization", "CASCADE", "CASCADE", Arrays.asList("organization_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEmployee = new HashSet<TableInfo.Index>(3);
        _indicesEmployee.add(new TableInfo.Index("index_employee_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesEmployee.add(new TableInfo.Index("index_employee_organization_id", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        _indicesEmployee.add(new TableInfo.Index("index_employee_is_inspector", false, Arrays.asList("is_inspector"), Arrays.asList("ASC")));
        final TableInfo _infoEmployee = new TableInfo("employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        final TableInfo _existingEmployee = TableInfo.read(db, "employee");
        if (!_infoEmployee.equals(_existingEmployee)) {
          return new RoomOpenHelper.ValidationResult(false, "employee(com.selleza.indorcurator.database.employee.entity.EmployeeEntity).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // Check for directive. It has no foreign keys, and three indexes including the one on
        // number.
        final HashMap<String, TableInfo.Column> _columnsDirective = new HashMap<String, TableInfo.Column>(9);
        _columnsDirective.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("elimination_date", new TableInfo.Column("elimination_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("performer", new TableInfo.Column("performer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("customers", new TableInfo.Column("customers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDirective.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDirective = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDirective = new HashSet<TableInfo.Index>(3);
        _indicesDirective.add(new TableInfo.Index("index_directive_number", false, Arrays.asList("number"), Arrays.asList("ASC")));
        _indicesDirective.add(new TableInfo.Index("index_directive_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesDirective.add(new TableInfo.Index("index_directive_creation_date", false, Arrays.asList("creation_date"), Arrays.asList("ASC")));
        final TableInfo _infoDirective = new TableInfo("directive", _columnsDirective, _foreignKeysDirective, _indicesDirective);
        final TableInfo _existingDirective = TableInfo.read(db, "directive");
        if (!_infoDirective.equals(_existingDirective)) {
          return new RoomOpenHelper.ValidationResult(false, "directive(com.selleza.indorcurator.database.directive.entity.DirectiveEntity).\n"
                  + " Expected:\n" + _infoDirective + "\n"
                  + " Found:\n" + _existingDirective);
        }
        // Check for defect_type: twenty-four columns, five foreign keys and ten indexes. This is
        // the widest expectation after defect's.
        final HashMap<String, TableInfo.Column> _columnsDefectType = new HashMap<String, TableInfo.Column>(24);
        _columnsDefectType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("normative_document_id", new TableInfo.Column("normative_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("defect_type_group_id", new TableInfo.Column("defect_type_group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("construction_element_group_report_id", new TableInfo.Column("construction_element_group_report_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("defect_volume_name", new TableInfo.Column("defect_volume_name", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("defect_volume_measurement_unit_id", new TableInfo.Column("defect_volume_measurement_unit_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("withdrawal_ratio12", new TableInfo.Column("withdrawal_ratio12", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("withdrawal_ratio35", new TableInfo.Column("withdrawal_ratio35", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("common_liquidation_term_value", new TableInfo.Column("common_liquidation_term_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("common_liquidation_term_unit", new TableInfo.Column("common_liquidation_term_unit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("not_allowed_for_all_categories", new TableInfo.Column("not_allowed_for_all_categories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("primary_criterion_name", new TableInfo.Column("primary_criterion_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("primary_criterion_unit_id", new TableInfo.Column("primary_criterion_unit_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("secondary_criterion_name", new TableInfo.Column("secondary_criterion_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("secondary_criterion_unit_id", new TableInfo.Column("secondary_criterion_unit_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectType.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectType = new HashSet<TableInfo.ForeignKey>(5);
        _foreignKeysDefectType.add(new TableInfo.ForeignKey("normative_document", "CASCADE", "CASCADE", Arrays.asList("normative_document_id"), Arrays.asList("id")));
        _foreignKeysDefectType.add(new TableInfo.ForeignKey("defect_type_group", "CASCADE", "CASCADE", Arrays.asList("defect_type_group_id"), Arrays.asList("id")));
        // Two keys point at measurement_unit and differ only in their child column. As set
        // members, both are kept because they are not equal.
        _foreignKeysDefectType.add(new TableInfo.ForeignKey("measurement_unit", "CASCADE", "CASCADE", Arrays.asList("primary_criterion_unit_id"), Arrays.asList("id")));
        _foreignKeysDefectType.add(new TableInfo.ForeignKey("measurement_unit", "CASCADE", "CASCADE", Arrays.asList("secondary_criterion_unit_id"), Arrays.asList("id")));
        _foreignKeysDefectType.add(new TableInfo.ForeignKey("construction_element_group_report", "CASCADE", "CASCADE", Arrays.asList("construction_element_group_report_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectType = new HashSet<TableInfo.Index>(10);
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_normative_document_id", false, Arrays.asList("normative_document_id"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_defect_type_group_id", false, Arrays.asList("defect_type_group_id"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_season", false, Arrays.asList("season"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_primary_criterion_unit_id", false, Arrays.asList("primary_criterion_unit_id"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_secondary_criterion_unit_id", false, Arrays.asList("secondary_criterion_unit_id"), Arrays.asList("ASC")));
        _indicesDefectType.add(new TableInfo.Index("index_defect_type_construction_element_group_report_id", false, Arrays.asList("construction_element_group_report_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectType = new TableInfo("defect_type", _columnsDefectType, _foreignKeysDefectType, _indicesDefectType);
        final TableInfo _existingDefectType = TableInfo.read(db, "defect_type");
        if (!_infoDefectType.equals(_existingDefectType)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_type(com.selleza.indorcurator.database.defect_type.entities.DefectTypeEntity).\n"
                  + " Expected:\n" + _infoDefectType + "\n"
                  + " Found:\n" + _existingDefectType);
        }
        // Check for normative_document, including archive's default.
        final HashMap<String, TableInfo.Column> _columnsNormativeDocument = new HashMap<String, TableInfo.Column>(8);
        _columnsNormativeDocument.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormativeDocument.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormativeDocument.put("short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormativeDocument.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormativeDocument.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNormativeDocument.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text "false" must appear exactly as the CREATE statement wrote it; for
        // example, a file whose column default reads 0 would not match.
        _columnsNormativeDocument.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsNormativeDocument.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNormativeDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNormativeDocument = new HashSet<TableInfo.Index>(2);
        _indicesNormativeDocument.add(new TableInfo.Index("index_normative_document_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesNormativeDocument.add(new TableInfo.Index("index_normative_document_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        final TableInfo _infoNormativeDocument = new TableInfo("normative_document", _columnsNormativeDocument, _foreignKeysNormativeDocument, _indicesNormativeDocument);
        final TableInfo _existingNormativeDocument = TableInfo.read(db, "normative_document");
        if (!_infoNormativeDocument.equals(_existingNormativeDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "normative_document(com.selleza.indorcurator.database.normative_document.entity.NormativeDocumentEntity).\n"
                  + " Expected:\n" + _infoNormativeDocument + "\n"
                  + " Found:\n" + _existingNormativeDocument);
        }
        // Check for liquidation_term. value is expected to be a NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsLiquidationTerm = new HashMap<String, TableInfo.Column>(6);
        _columnsLiquidationTerm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiquidationTerm.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiquidationTerm.put("defect_type_id", new TableInfo.Column("defect_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiquidationTerm.put("road_category_id", new TableInfo.Column("road_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiquidationTerm.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiquidationTerm.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiquidationTerm = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysLiquidationTerm.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("defect_type_id"), Arrays.asList("id")));
        _foreignKeysLiquidationTerm.add(new TableInfo.ForeignKey("road_category", "CASCADE", "CASCADE", Arrays.asList("road_category_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLiquidationTerm = new HashSet<TableInfo.Index>(3);
        _indicesLiquidationTerm.add(new TableInfo.Index("index_liquidation_term_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesLiquidationTerm.add(new TableInfo.Index("index_liquidation_term_defect_type_id", false, Arrays.asList("defect_type_id"), Arrays.asList("ASC")));
        _indicesLiquidationTerm.add(new TableInfo.Index("index_liquidation_term_road_category_id", false, Arrays.asList("road_category_id"), Arrays.asList("ASC")));
        final TableInfo _infoLiquidationTerm = new TableInfo("liquidation_term", _columnsLiquidationTerm, _foreignKeysLiquidationTerm, _indicesLiquidationTerm);
        final TableInfo _existingLiquidationTerm = TableInfo.read(db, "liquidation_term");
        if (!_infoLiquidationTerm.equals(_existingLiquidationTerm)) {
          return new RoomOpenHelper.ValidationResult(false, "liquidation_term(com.selleza.indorcurator.database.liquidation_term.entity.LiquidationTermEntity).\n"
                  + " Expected:\n" + _infoLiquidationTerm + "\n"
                  + " Found:\n" + _existingLiquidationTerm);
        }
        // Check for maintenance_criterion. value is expected as a nullable REAL, unlike
        // liquidation_term.value.
        final HashMap<String, TableInfo.Column> _columnsMaintenanceCriterion = new HashMap<String, TableInfo.Column>(8);
        _columnsMaintenanceCriterion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("defect_type_id", new TableInfo.Column("defect_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("parameter_no", new TableInfo.Column("parameter_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("road_category_id", new TableInfo.Column("road_category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("maintenance_level_id", new TableInfo.Column("maintenance_level_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("value", new TableInfo.Column("value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceCriterion.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceCriterion = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysMaintenanceCriterion.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("defect_type_id"), Arrays.asList("id")));
        _foreignKeysMaintenanceCriterion.add(new TableInfo.ForeignKey("road_category", "CASCADE", "CASCADE", Arrays.asList("road_category_id"), Arrays.asList("id")));
        _foreignKeysMaintenanceCriterion.add(new TableInfo.ForeignKey("maintenance_level", "CASCADE", "CASCADE", Arrays.asList("maintenance_level_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMaintenanceCriterion = new HashSet<TableInfo.Index>(4);
        _indicesMaintenanceCriterion.add(new TableInfo.Index("index_maintenance_criterion_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesMaintenanceCriterion.add(new TableInfo.Index("index_maintenance_criterion_defect_type_id", false, Arrays.asList("defect_type_id"), Arrays.asList("ASC")));
        _indicesMaintenanceCriterion.add(new TableInfo.Index("index_maintenance_criterion_road_category_id", false, Arrays.asList("road_category_id"), Arrays.asList("ASC")));
        _indicesMaintenanceCriterion.add(new TableInfo.Index("index_maintenance_criterion_maintenance_level_id", false, Arrays.asList("maintenance_level_id"), Arrays.asList("ASC")));
        final TableInfo _infoMaintenanceCriterion = new TableInfo("maintenance_criterion", _columnsMaintenanceCriterion, _foreignKeysMaintenanceCriterion, _indicesMaintenanceCriterion);
        final TableInfo _existingMaintenanceCriterion = TableInfo.read(db, "maintenance_criterion");
        if (!_infoMaintenanceCriterion.equals(_existingMaintenanceCriterion)) {
          return new RoomOpenHelper.ValidationResult(false, "maintenance_criterion(com.selleza.indorcurator.database.maintenance_criterion.entity.MaintenanceCriterionEntity).\n"
                  + " Expected:\n" + _infoMaintenanceCriterion + "\n"
                  + " Found:\n" + _existingMaintenanceCriterion);
        }
        // Check for measurement_unit, whose short_name index must be unique.
        final HashMap<String, TableInfo.Column> _columnsMeasurementUnit = new HashMap<String, TableInfo.Column>(5);
        _columnsMeasurementUnit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurementUnit.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurementUnit.put("short_name", new TableInfo.Column("short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurementUnit.put("full_name1", new TableInfo.Column("full_name1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurementUnit.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurementUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurementUnit = new HashSet<TableInfo.Index>(2);
        _indicesMeasurementUnit.add(new TableInfo.Index("index_measurement_unit_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        // The unique flag true corresponds to CREATE UNIQUE INDEX. A file carrying a plain index
        // under this name fails validation.
        _indicesMeasurementUnit.add(new TableInfo.Index("index_measurement_unit_short_name", true, Arrays.asList("short_name"), Arrays.asList("ASC")));
        final TableInfo _infoMeasurementUnit = new TableInfo("measurement_unit", _columnsMeasurementUnit, _foreignKeysMeasurementUnit, _indicesMeasurementUnit);
        final TableInfo _existingMeasurementUnit = TableInfo.read(db, "measurement_unit");
        if (!_infoMeasurementUnit.equals(_existingMeasurementUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "measurement_unit(com.selleza.indorcurator.database.measurement_unit.entity.MeasurementUnitEntity).\n"
                  + " Expected:\n" + _infoMeasurementUnit + "\n"
                  + " Found:\n" + _existingMeasurementUnit);
        }
        // Check for road_category, with name expected to be uniquely indexed.
        final HashMap<String, TableInfo.Column> _columnsRoadCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsRoadCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadCategory.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadCategory.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoadCategory.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoadCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoadCategory = new HashSet<TableInfo.Index>(3);
        _indicesRoadCategory.add(new TableInfo.Index("index_road_category_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesRoadCategory.add(new TableInfo.Index("index_road_category_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesRoadCategory.add(new TableInfo.Index("index_road_category_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        final TableInfo _infoRoadCategory = new TableInfo("road_category", _columnsRoadCategory, _foreignKeysRoadCategory, _indicesRoadCategory);
        final TableInfo _existingRoadCategory = TableInfo.read(db, "road_category");
        if (!_infoRoadCategory.equals(_existingRoadCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "road_category(com.selleza.indorcurator.database.road_category.entity.RoadCategoryEntity).\n"
                  + " Expected:\n" + _infoRoadCategory + "\n"
                  + " Found:\n" + _existingRoadCategory);
        }
        // Check for defect_type_group: two foreign keys and five indexes, including the one on
        // name.
        final HashMap<String, TableInfo.Column> _columnsDefectTypeGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsDefectTypeGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeGroup.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeGroup.put("normative_document_id", new TableInfo.Column("normative_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeGroup.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeGroup.put("construction_element_group_report_id", new TableInfo.Column("construction_element_group_report_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectTypeGroup.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectTypeGroup = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDefectTypeGroup.add(new TableInfo.ForeignKey("normative_document", "CASCADE", "CASCADE", Arrays.asList("normative_document_id"), Arrays.asList("id")));
        _foreignKeysDefectTypeGroup.add(new TableInfo.ForeignKey("construction_element_group_report", "CASCADE", "CASCADE", Arrays.asList("construction_element_group_report_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectTypeGroup = new HashSet<TableInfo.Index>(5);
        _indicesDefectTypeGroup.add(new TableInfo.Index("index_defect_type_group_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesDefectTypeGroup.add(new TableInfo.Index("index_defect_type_group_normative_document_id", false, Arrays.asList("normative_document_id"), Arrays.asList("ASC")));
        _indicesDefectTypeGroup.add(new TableInfo.Index("index_defect_type_group_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        _indicesDefectTypeGroup.add(new TableInfo.Index("index_defect_type_group_season", false, Arrays.asList("season"), Arrays.asList("ASC")));
        _indicesDefectTypeGroup.add(new TableInfo.Index("index_defect_type_group_construction_element_group_report_id", false, Arrays.asList("construction_element_group_report_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectTypeGroup = new TableInfo("defect_type_group", _columnsDefectTypeGroup, _foreignKeysDefectTypeGroup, _indicesDefectTypeGroup);
        final TableInfo _existingDefectTypeGroup = TableInfo.read(db, "defect_type_group");
        if (!_infoDefectTypeGroup.equals(_existingDefectTypeGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_type_group(com.selleza.indorcurator.database.defect_type_group.entity.DefectTypeGroupEntity).\n"
                  + " Expected:\n" + _infoDefectTypeGroup + "\n"
                  + " Found:\n" + _existingDefectTypeGroup);
        }
        // Check for maintenance_level. Its single foreign key points at normative_document.
        final HashMap<String, TableInfo.Column> _columnsMaintenanceLevel = new HashMap<String, TableInfo.Column>(6);
        _columnsMaintenanceLevel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceLevel.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceLevel.put("normative_document_id", new TableInfo.Column("normative_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceLevel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceLevel.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceLevel.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceLevel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMaintenanceLevel.add(new TableInfo.ForeignKey("normative_document", "CASCADE", "CASCADE", Arrays.asList("normative_document_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMaintenanceLevel = new HashSet<TableInfo.Index>(3);
        _indicesMaintenanceLevel.add(new TableInfo.Index("index_maintenance_level_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesMaintenanceLevel.add(new TableInfo.Index("index_maintenance_level_normative_document_id", false, Arrays.asList("normative_document_id"), Arrays.asList("ASC")));
        _indicesMaintenanceLevel.add(new TableInfo.Index("index_maintenance_level_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        final TableInfo _infoMaintenanceLevel = new TableInfo("maintenance_level", _columnsMaintenanceLevel, _foreignKeysMaintenanceLevel, _indicesMaintenanceLevel);
        final TableInfo _existingMaintenanceLevel = TableInfo.read(db, "maintenance_level");
        if (!_infoMaintenanceLevel.equals(_existingMaintenanceLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "maintenance_level(com.selleza.indorcurator.database.maintenance_level.entity.MaintenanceLevelEntity).\n"
                  + " Expected:\n" + _infoMaintenanceLevel + "\n"
                  + " Found:\n" + _existingMaintenanceLevel);
        }
        // Check for defect: twenty-five columns, including two groups of seven point columns.
        final HashMap<String, TableInfo.Column> _columnsDefect = new HashMap<String, TableInfo.Column>(25);
        _columnsDefect.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("detection_date", new TableInfo.Column("detection_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("directive_id", new TableInfo.Column("directive_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("controlled_section_id", new TableInfo.Column("controlled_section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("driving_direction", new TableInfo.Column("driving_direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("position_on_driveway", new TableInfo.Column("position_on_driveway", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("defect_type_id", new TableInfo.Column("defect_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("geometry_type", new TableInfo.Column("geometry_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_type", new TableInfo.Column("point1_location_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_km", new TableInfo.Column("point1_location_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_meter", new TableInfo.Column("point1_location_meter", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_lat", new TableInfo.Column("point1_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_lon", new TableInfo.Column("point1_location_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_accuracy", new TableInfo.Column("point1_location_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point1_location_offset", new TableInfo.Column("point1_location_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_type", new TableInfo.Column("point2_location_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_km", new TableInfo.Column("point2_location_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_meter", new TableInfo.Column("point2_location_meter", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_lat", new TableInfo.Column("point2_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_lon", new TableInfo.Column("point2_location_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_accuracy", new TableInfo.Column("point2_location_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefect.put("point2_location_offset", new TableInfo.Column("point2_location_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefect = new HashSet<TableInfo.ForeignKey>(4);
        // For a SET NULL key, the second argument is the ON DELETE action and the third the ON
        // UPDATE action. Here that means SET NULL on delete and CASCADE on update, matching the
        // CREATE statement's order of clauses.
        _foreignKeysDefect.add(new TableInfo.ForeignKey("inspection", "SET NULL", "CASCADE", Arrays.asList("inspection_id"), Arrays.asList("id")));
        _foreignKeysDefect.add(new TableInfo.ForeignKey("controlled_section", "CASCADE", "CASCADE", Arrays.asList("controlled_section_id"), Arrays.asList("id")));
        _foreignKeysDefect.add(new TableInfo.ForeignKey("defect_type", "CASCADE", "CASCADE", Arrays.asList("defect_type_id"), Arrays.asList("id")));
        _foreignKeysDefect.add(new TableInfo.ForeignKey("directive", "SET NULL", "CASCADE", Arrays.asList("directive_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefect = new HashSet<TableInfo.Index>(6);
        _indicesDefect.add(new TableInfo.Index("index_defect_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesDefect.add(new TableInfo.Index("index_defect_detection_date", false, Arrays.asList("detection_date"), Arrays.asList("ASC")));
        _indicesDefect.add(new TableInfo.Index("index_defect_inspection_id", false, Arrays.asList("inspection_id"), Arrays.asList("ASC")));
        _indicesDefect.add(new TableInfo.Index("index_defect_controlled_section_id", false, Arrays.asList("controlled_section_id"), Arrays.asList("ASC")));
        _indicesDefect.add(new TableInfo.Index("index_defect_defect_type_id", false, Arrays.asList("defect_type_id"), Arrays.asList("ASC")));
        _indicesDefect.add(new TableInfo.Index("index_defect_directive_id", false, Arrays.asList("directive_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefect = new TableInfo("defect", _columnsDefect, _foreignKeysDefect, _indicesDefect);
        final TableInfo _existingDefect = TableInfo.read(db, "defect");
        if (!_infoDefect.equals(_existingDefect)) {
          return new RoomOpenHelper.ValidationResult(false, "defect(com.selleza.indorcurator.database.defect.entity.DefectEntity).\n"
                  + " Expected:\n" + _infoDefect + "\n"
                  + " Found:\n" + _existingDefect);
        }
        // Check for defect_file. The camelCase externalId column must be expected with that exact
        // spelling.
        final HashMap<String, TableInfo.Column> _columnsDefectFile = new HashMap<String, TableInfo.Column>(6);
        _columnsDefectFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFile.put("defect_id", new TableInfo.Column("defect_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFile.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFile.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFile.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectFile.put("createdTs", new TableInfo.Column("createdTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectFile = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDefectFile.add(new TableInfo.ForeignKey("defect", "CASCADE", "CASCADE", Arrays.asList("defect_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectFile = new HashSet<TableInfo.Index>(1);
        _indicesDefectFile.add(new TableInfo.Index("index_defect_file_defect_id", false, Arrays.asList("defect_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectFile = new TableInfo("defect_file", _columnsDefectFile, _foreignKeysDefectFile, _indicesDefectFile);
        final TableInfo _existingDefectFile = TableInfo.read(db, "defect_file");
        if (!_infoDefectFile.equals(_existingDefectFile)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_file(com.selleza.indorcurator.database.defect.entity.DefectFileEntity).\n"
                  + " Expected:\n" + _infoDefectFile + "\n"
                  + " Found:\n" + _existingDefectFile);
        }
        // Check for defect_draft: fourteen columns, two foreign keys and three indexes.
        final HashMap<String, TableInfo.Column> _columnsDefectDraft = new HashMap<String, TableInfo.Column>(14);
        _columnsDefectDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("inspection_id", new TableInfo.Column("inspection_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("detection_date", new TableInfo.Column("detection_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("controlled_section_id", new TableInfo.Column("controlled_section_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("position_on_driveway", new TableInfo.Column("position_on_driveway", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("driving_direction", new TableInfo.Column("driving_direction", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_type", new TableInfo.Column("point_location_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_km", new TableInfo.Column("point_location_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_meter", new TableInfo.Column("point_location_meter", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_lat", new TableInfo.Column("point_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_lon", new TableInfo.Column("point_location_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_accuracy", new TableInfo.Column("point_location_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraft.put("point_location_offset", new TableInfo.Column("point_location_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectDraft = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDefectDraft.add(new TableInfo.ForeignKey("inspection", "SET NULL", "CASCADE", Arrays.asList("inspection_id"), Arrays.asList("id")));
        _foreignKeysDefectDraft.add(new TableInfo.ForeignKey("controlled_section", "CASCADE", "CASCADE", Arrays.asList("controlled_section_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectDraft = new HashSet<TableInfo.Index>(3);
        _indicesDefectDraft.add(new TableInfo.Index("index_defect_draft_controlled_section_id", false, Arrays.asList("controlled_section_id"), Arrays.asList("ASC")));
        _indicesDefectDraft.add(new TableInfo.Index("index_defect_draft_detection_date", false, Arrays.asList("detection_date"), Arrays.asList("ASC")));
        _indicesDefectDraft.add(new TableInfo.Index("index_defect_draft_inspection_id", false, Arrays.asList("inspection_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectDraft = new TableInfo("defect_draft", _columnsDefectDraft, _foreignKeysDefectDraft, _indicesDefectDraft);
        final TableInfo _existingDefectDraft = TableInfo.read(db, "defect_draft");
        if (!_infoDefectDraft.equals(_existingDefectDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_draft(com.selleza.indorcurator.database.defect_draft.entity.DefectDraftEntity).\n"
                  + " Expected:\n" + _infoDefectDraft + "\n"
                  + " Found:\n" + _existingDefectDraft);
        }
        // Check for defect_draft_file. It has five columns and one cascading key to defect_draft.
        final HashMap<String, TableInfo.Column> _columnsDefectDraftFile = new HashMap<String, TableInfo.Column>(5);
        _columnsDefectDraftFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraftFile.put("defect_draft_id", new TableInfo.Column("defect_draft_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraftFile.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraftFile.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDraftFile.put("createdTs", new TableInfo.Column("createdTs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectDraftFile = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDefectDraftFile.add(new TableInfo.ForeignKey("defect_draft", "CASCADE", "CASCADE", Arrays.asList("defect_draft_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectDraftFile = new HashSet<TableInfo.Index>(1);
        _indicesDefectDraftFile.add(new TableInfo.Index("index_defect_draft_file_defect_draft_id", false, Arrays.asList("defect_draft_id"), Arrays.asList("ASC")));
        final TableInfo _infoDefectDraftFile = new TableInfo("defect_draft_file", _columnsDefectDraftFile, _foreignKeysDefectDraftFile, _indicesDefectDraftFile);
        final TableInfo _existingDefectDraftFile = TableInfo.read(db, "defect_draft_file");
        if (!_infoDefectDraftFile.equals(_existingDefectDraftFile)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_draft_file(com.selleza.indorcurator.database.defect_draft.entity.DefectDraftFileEntity).\n"
                  + " Expected:\n" + _infoDefectDraftFile + "\n"
                  + " Found:\n" + _existingDefectDraftFile);
        }
        // Check for defect_detail. Its two foreign keys point at defect and at employee.
        final HashMap<String, TableInfo.Column> _columnsDefectDetail = new HashMap<String, TableInfo.Column>(23);
        _columnsDefectDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("defect_id", new TableInfo.Column("defect_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("inspector_id", new TableInfo.Column("inspector_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("defect_value", new TableInfo.Column("defect_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("liquidation_date", new TableInfo.Column("liquidation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("defect_presence", new TableInfo.Column("defect_presence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_type", new TableInfo.Column("point1_location_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_km", new TableInfo.Column("point1_location_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_meter", new TableInfo.Column("point1_location_meter", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_lat", new TableInfo.Column("point1_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_lon", new TableInfo.Column("point1_location_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_accuracy", new TableInfo.Column("point1_location_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point1_location_offset", new TableInfo.Column("point1_location_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_type", new TableInfo.Column("point2_location_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_km", new TableInfo.Column("point2_location_km", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_meter", new TableInfo.Column("point2_location_meter", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_lat", new TableInfo.Column("point2_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_lon", new TableInfo.Column("point2_location_lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_accuracy", new TableInfo.Column("point2_location_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefectDetail.put("point2_location_offset", new TableInfo.Column("point2_location_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefectDetail = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysDefectDetail.add(new TableInfo.ForeignKey("defect", "CASCADE", "CASCADE", Arrays.asList("defect_id"), Arrays.asList("id")));
        _foreignKeysDefectDetail.add(new TableInfo.ForeignKey("employee", "CASCADE", "CASCADE", Arrays.asList("inspector_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDefectDetail = new HashSet<TableInfo.Index>(4);
        _indicesDefectDetail.add(new TableInfo.Index("index_defect_detail_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesDefectDetail.add(new TableInfo.Index("index_defect_detail_defect_id", false, Arrays.asList("defect_id"), Arrays.asList("ASC")));
        _indicesDefectDetail.add(new TableInfo.Index("index_defect_detail_inspector_id", false, Arrays.asList("inspector_id"), Arrays.asList("ASC")));
        _indicesDefectDetail.add(new TableInfo.Index("index_defect_detail_update_date", false, Arrays.asList("update_date"), Arrays.asList("ASC")));
        final TableInfo _infoDefectDetail = new TableInfo("defect_detail", _columnsDefectDetail, _foreignKeysDefectDetail, _indicesDefectDetail);
        final TableInfo _existingDefectDetail = TableInfo.read(db, "defect_detail");
        if (!_infoDefectDetail.equals(_existingDefectDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "defect_detail(com.selleza.indorcurator.database.defect_detail.entity.DefectDetailEntity).\n"
                  + " Expected:\n" + _infoDefectDetail + "\n"
                  + " Found:\n" + _existingDefectDetail);
        }
        // Check for inspection. external_id is expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsInspection = new HashMap<String, TableInfo.Column>(14);
        _columnsInspection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here, unlike external_id in most other tables; making it NOT NULL in
        // the CREATE statement would require changing this line too.
        _columnsInspection.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("planned_external_id", new TableInfo.Column("planned_external_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("planned_begin_date", new TableInfo.Column("planned_begin_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("planned_end_date", new TableInfo.Column("planned_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("allowable_delay", new TableInfo.Column("allowable_delay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("begin_date", new TableInfo.Column("begin_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("inspection_type_id", new TableInfo.Column("inspection_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("season", new TableInfo.Column("season", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("counterparty_id", new TableInfo.Column("counterparty_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("inspector_id", new TableInfo.Column("inspector_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspection.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspection = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysInspection.add(new TableInfo.ForeignKey("inspection_type", "CASCADE", "CASCADE", Arrays.asList("inspection_type_id"), Arrays.asList("id")));
        _foreignKeysInspection.add(new TableInfo.ForeignKey("organization", "CASCADE", "CASCADE", Arrays.asList("counterparty_id"), Arrays.asList("id")));
        _foreignKeysInspection.add(new TableInfo.ForeignKey("employee", "CASCADE", "CASCADE", Arrays.asList("inspector_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInspection = new HashSet<TableInfo.Index>(4);
        _indicesInspection.add(new TableInfo.Index("index_inspection_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesInspection.add(new TableInfo.Index("index_inspection_inspector_id", false, Arrays.asList("inspector_id"), Arrays.asList("ASC")));
        _indicesInspection.add(new TableInfo.Index("index_inspection_inspection_type_id", false, Arrays.asList("inspection_type_id"), Arrays.asList("ASC")));
        _indicesInspection.add(new TableInfo.Index("index_inspection_counterparty_id", false, Arrays.asList("counterparty_id"), Arrays.asList("ASC")));
        final TableInfo _infoInspection = new TableInfo("inspection", _columnsInspection, _foreignKeysInspection, _indicesInspection);
        final TableInfo _existingInspection = TableInfo.read(db, "inspection");
        if (!_infoInspection.equals(_existingInspection)) {
          return new RoomOpenHelper.ValidationResult(false, "inspection(com.selleza.indorcurator.database.inspection.entity.InspectionEntity).\n"
                  + " Expected:\n" + _infoInspection + "\n"
                  + " Found:\n" + _existingInspection);
        }
        // Check for inspection_type. Four text columns are required and the rest are nullable.
        final HashMap<String, TableInfo.Column> _columnsInspectionType = new HashMap<String, TableInfo.Column>(13);
        _columnsInspectionType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("inspection_kind_name", new TableInfo.Column("inspection_kind_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("participants", new TableInfo.Column("participants", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("purpose", new TableInfo.Column("purpose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("regularity", new TableInfo.Column("regularity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("normative_document_id", new TableInfo.Column("normative_document_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("parameters", new TableInfo.Column("parameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("results", new TableInfo.Column("results", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInspectionType.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInspectionType = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInspectionType.add(new TableInfo.ForeignKey("normative_document", "CASCADE", "CASCADE", Arrays.asList("normative_document_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInspectionType = new HashSet<TableInfo.Index>(3);
        _indicesInspectionType.add(new TableInfo.Index("index_inspection_type_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesInspectionType.add(new TableInfo.Index("index_inspection_type_normative_document_id", false, Arrays.asList("normative_document_id"), Arrays.asList("ASC")));
        _indicesInspectionType.add(new TableInfo.Index("index_inspection_type_priority", false, Arrays.asList("priority"), Arrays.asList("ASC")));
        final TableInfo _infoInspectionType = new TableInfo("inspection_type", _columnsInspectionType, _foreignKeysInspectionType, _indicesInspectionType);
        final TableInfo _existingInspectionType = TableInfo.read(db, "inspection_type");
        if (!_infoInspectionType.equals(_existingInspectionType)) {
          return new RoomOpenHelper.ValidationResult(false, "inspection_type(com.selleza.indorcurator.database.inspection_type.entity.InspectionTypeEntity).\n"
                  + " Expected:\n" + _infoInspectionType + "\n"
                  + " Found:\n" + _existingInspectionType);
        }
        // Check for organization: thirteen columns and one foreign key to organization_type.
        final HashMap<String, TableInfo.Column> _columnsOrganization = new HashMap<String, TableInfo.Column>(13);
        _columnsOrganization.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("internal_name", new TableInfo.Column("internal_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("organization_type_id", new TableInfo.Column("organization_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("registered_address", new TableInfo.Column("registered_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("director_name", new TableInfo.Column("director_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("fax", new TableInfo.Column("fax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganization = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysOrganization.add(new TableInfo.ForeignKey("organization_type", "CASCADE", "CASCADE", Arrays.asList("organization_type_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrganization = new HashSet<TableInfo.Index>(2);
        _indicesOrganization.add(new TableInfo.Index("index_organization_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesOrganization.add(new TableInfo.Index("index_organization_organization_type_id", false, Arrays.asList("organization_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoOrganization = new TableInfo("organization", _columnsOrganization, _foreignKeysOrganization, _indicesOrganization);
        final TableInfo _existingOrganization = TableInfo.read(db, "organization");
        if (!_infoOrganization.equals(_existingOrganization)) {
          return new RoomOpenHelper.ValidationResult(false, "organization(com.selleza.indorcurator.database.organization.entity.OrganizationEntity).\n"
                  + " Expected:\n" + _infoOrganization + "\n"
                  + " Found:\n" + _existingOrganization);
        }
        // Check for organization_type. It has no foreign keys and three non-unique indexes.
        final HashMap<String, TableInfo.Column> _columnsOrganizationType = new HashMap<String, TableInfo.Column>(6);
        _columnsOrganizationType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationType.put("external_id", new TableInfo.Column("external_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationType.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationType.put("abbreviation", new TableInfo.Column("abbreviation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationType.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizationType.put("updatedTs", new TableInfo.Column("updatedTs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizationType = new HashSet<TableInfo.Index>(3);
        _indicesOrganizationType.add(new TableInfo.Index("index_organization_type_external_id", false, Arrays.asList("external_id"), Arrays.asList("ASC")));
        _indicesOrganizationType.add(new TableInfo.Index("index_organization_type_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
        _indicesOrganizationType.add(new TableInfo.Index("index_organization_type_abbreviation", false, Arrays.asList("abbreviation"), Arrays.asList("ASC")));
        final TableInfo _infoOrganizationType = new TableInfo("organization_type", _columnsOrganizationType, _foreignKeysOrganizationType, _indicesOrganizationType);
        final TableInfo _existingOrganizationType = TableInfo.read(db, "organization_type");
        if (!_infoOrganizationType.equals(_existingOrganizationType)) {
          return new RoomOpenHelper.ValidationResult(false, "organization_type(com.selleza.indorcurator.database.organization_type.entity.OrganizationTypeEntity).\n"
                  + " Expected:\n" + _infoOrganizationType + "\n"
                  + " Found:\n" + _existingOrganizationType);
        }
        // Check for location, the one table with neither foreign keys nor indexes.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(4);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        // With zero expected indexes, any index later added to location in the CREATE statement
        // must be added here as well.
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(db, "location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "location(com.selleza.indorcurator.database.location.entity.LocationEntity).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Reached only after every table matched. Room then records the schema as valid and
        // continues opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "72bc104befd0aab2a5146f3ce80192d8", "f84a8c4166f0f2c6f081fde5f6f0feef");
    // Names the database file from config.name and attaches the callback built above. An in-memory
    // database is built from the same configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder's configuration, so the helper that opens the file
    // depends on how the caller set up the builder.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room calls this once when the database instance is set up. Observers can only be registered
  // for the tables named here.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table in this schema has FTS shadow tables.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views, so no view-to-table mapping is needed.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table from createAllTables is listed, in the same order. A table created above but
    // left out of this list would not notify observers when it changes.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "defect_type_similar_ref","defect_type_construction_element_type_ref","controlled_section_construction_element_type_ref","controlled_section_construction_element_ref","inspection_construction_element_type_ref","inspection_controlled_object_ref","inspection_controlled_section_ref","inspection_defect_types_ref","defect_construction_element_ref","construction_element_group_report","construction_element","controlled_object","controlled_section","construction_element_group","construction_element_type","distance_mark","employee","directive","defect_type","normative_document","liquidation_term","maintenance_criterion","measurement_unit","road_category","defect_type_group","maintenance_level","defect","defect_file","defect_draft","defect_draft_file","defect_detail","inspection","inspection_type","organization","organization_type","location");
  }

  // Deletes every row from every table in one transaction, keeping the schema. Afterwards it
  // checkpoints the write-ahead log and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // getWritableDatabase opens the file if it is not yet open, running the create or migration
    // path above first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Because the flag is true, foreign-key checks are deferred until commit instead of foreign
    // keys being switched off.
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Uses RoomDatabase's beginTransaction rather than _db's, so the invalidation tracker takes
      // part in this transaction.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // ON DELETE CASCADE actions still fire immediately while constraint checks are deferred.
      // Some of the later DELETEs therefore find tables that earlier statements have already
      // emptied.
      _db.execSQL("DELETE FROM `defect_type_similar_ref`");
      _db.execSQL("DELETE FROM `defect_type_construction_element_type_ref`");
      _db.execSQL("DELETE FROM `controlled_section_construction_element_type_ref`");
      _db.execSQL("DELETE FROM `controlled_section_construction_element_ref`");
      _db.execSQL("DELETE FROM `inspection_construction_element_type_ref`");
      _db.execSQL("DELETE FROM `inspection_controlled_object_ref`");
      _db.execSQL("DELETE FROM `inspection_controlled_section_ref`");
      _db.execSQL("DELETE FROM `inspection_defect_types_ref`");
      _db.execSQL("DELETE FROM `defect_construction_element_ref`");
      // Deleting the report rows already cascades into construction_element_type, defect_type and
      // defect_type_group rows that reference a report, and from there into their dependents.
      _db.execSQL("DELETE FROM `construction_element_group_report`");
      _db.execSQL("DELETE FROM `construction_element`");
      _db.execSQL("DELETE FROM `controlled_object`");
      _db.execSQL("DELETE FROM `controlled_section`");
      _db.execSQL("DELETE FROM `construction_element_group`");
      _db.execSQL("DELETE FROM `construction_element_type`");
      _db.execSQL("DELETE FROM `distance_mark`");
      _db.execSQL("DELETE FROM `employee`");
      _db.execSQL("DELETE FROM `directive`");
      _db.execSQL("DELETE FROM `defect_type`");
      _db.execSQL("DELETE FROM `normative_document`");
      _db.execSQL("DELETE FROM `liquidation_term`");
      _db.execSQL("DELETE FROM `maintenance_criterion`");
      _db.execSQL("DELETE FROM `measurement_unit`");
      _db.execSQL("DELETE FROM `road_category`");
      _db.execSQL("DELETE FROM `defect_type_group`");
      _db.execSQL("DELETE FROM `maintenance_level`");
      // Since the table uses AUTOINCREMENT, DELETE leaves its sqlite_sequence entry untouched. If
      // the highest defect id was 120, the next inserted defect gets 121, not 1.
      _db.execSQL("DELETE FROM `defect`");
      _db.execSQL("DELETE FROM `defect_file`");
      _db.execSQL("DELETE FROM `defect_draft`");
      _db.execSQL("DELETE FROM `defect_draft_file`");
      _db.execSQL("DELETE FROM `defect_detail`");
      _db.execSQL("DELETE FROM `inspection`");
      _db.execSQL("DELETE FROM `inspection_type`");
      _db.execSQL("DELETE FROM `organization`");
      _db.execSQL("DELETE FROM `organization_type`");
      // location has no relations, so this statement removes only its own rows.
      _db.execSQL("DELETE FROM `location`");
      // Without this call, endTransaction rolls back and every deleted row comes back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether the deletes succeeded or threw. RoomDatabase's endTransaction
      // also lets the invalidation tracker notify observers of the cleared tables.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log back into the main file. The result cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped clearAllTables in its own
      // transaction, endTransaction above closed only the inner level, this test is false, and the
      // file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the pages freed by the deletes are returned to the file
        // system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports that it
  // needs. Room uses this map to match the converters supplied to the builder against the DAOs
  // that require them.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry is read from a static method of the DAO implementation, so building the map does
    // not construct any DAO.
    _typeConvertersMap.put(ControlledObjectDao.class, ControlledObjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlledSectionDao.class, ControlledSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationTypeDao.class, OrganizationTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementGroupDao.class, ConstructionElementGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionTypeDao.class, InspectionTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementTypeDao.class, ConstructionElementTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementDao.class, ConstructionElementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DistanceMarkDao.class, DistanceMarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlledSectionConstructionElementRefDao.class, ControlledSectionConstructionElementRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionConstructionElementTypeRefDao.class, InspectionConstructionElementTypeRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionControlledObjectRefDao.class, InspectionControlledObjectRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionDefectTypesRefDao.class, InspectionDefectTypesRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeConstructionElementTypeRefDao.class, DefectTypeConstructionElementTypeRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectConstructionElementRefDao.class, DefectConstructionElementRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConstructionElementGroupReportDao.class, ConstructionElementGroupReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeDao.class, DefectTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NormativeDocumentDao.class, NormativeDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeasurementUnitDao.class, MeasurementUnitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeGroupDao.class, DefectTypeGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiquidationTermDao.class, LiquidationTermDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MaintenanceCriterionDao.class, MaintenanceCriterionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoadCategoryDao.class, RoadCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MaintenanceLevelDao.class, MaintenanceLevelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectTypeSimilarRefDao.class, DefectTypeSimilarRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDraftDao.class, DefectDraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDao.class, DefectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDetailDao.class, DefectDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DirectiveDao.class, DirectiveDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InspectionDao.class, InspectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationsDao.class, LocationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectFileDao.class, DefectFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DefectDraftFileDao.class, DefectDraftFileDao_Impl.getRequiredConverters());
    // Returns a new map on every call; nothing in this class keeps a reference to it.
    return _typeConvertersMap;
  }

  // Returns an empty set: none of the auto-migrations listed below requires a spec object to be
  // supplied through the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The map of spec instances is not read, because no migration below takes a spec. Room chains
  // these steps by their version pairs to carry an older file up to version 35.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each object handles exactly the one version step in its name; here that is 11 to 12.
    _autoMigrations.add(new RoomDb_AutoMigration_11_12_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_12_13_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_13_14_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_14_15_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_15_16_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_16_17_Impl());
    // The list moves from 16-17 straight to 18-19, so each object covers only the single pair its
    // name states.
    _autoMigrations.add(new RoomDb_AutoMigration_18_19_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_21_22_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_22_23_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_24_25_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_26_27_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_27_28_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_29_30_Impl());
    _autoMigrations.add(new RoomDb_AutoMigration_32_33_Impl());
    // The final step reaches version 35, the version passed to the open helper's delegate.
    _autoMigrations.add(new RoomDb_AutoMigration_34_35_Impl());
    return _autoMigrations;
  }

  // Same lazy pattern as the other accessors. The first read happens outside any lock, so once the
  // field is set, later calls cost only one volatile read.
  @Override
  public ControlledObjectDao controlledObjectDao() {
    // Fast path. Because the field is volatile, a non-null value read here refers to a fully built
    // DAO.
    if (_controlledObjectDao != null) {
      return _controlledObjectDao;
    } else {
      // Locks on the database instance itself. All accessors share this one monitor, so first
      // calls to different DAOs from different threads wait on each other briefly.
      synchronized(this) {
        // Second check under the lock. Two threads that both saw null above construct only one DAO
        // between them.
        if(_controlledObjectDao == null) {
          // The DAO receives this database instance.
          _controlledObjectDao = new ControlledObjectDao_Impl(this);
        }
        return _controlledObjectDao;
      }
    }
  }

  // Accessor for ControlledSectionDao, built in the same double-checked way as
  // controlledObjectDao().
  @Override
  public ControlledSectionDao controlledSectionDao() {
    if (_controlledSectionDao != null) {
      return _controlledSectionDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that a DAO assigned by another thread is never replaced.
        if(_controlledSectionDao == null) {
          _controlledSectionDao = new ControlledSectionDao_Impl(this);
        }
        return _controlledSectionDao;
      }
    }
  }

  // Accessor for EmployeeDao. The returned DAO is built with this database instance.
  @Override
  public EmployeeDao employeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        // Returns inside the synchronized block, giving back the value seen under the lock,
        // whichever thread assigned it.
        return _employeeDao;
      }
    }
  }

  // Accessor for OrganizationTypeDao, with the same null-check, lock and re-check sequence.
  @Override
  public OrganizationTypeDao organizationTypeDao() {
    if (_organizationTypeDao != null) {
      return _organizationTypeDao;
    } else {
      synchronized(this) {
        if(_organizationTypeDao == null) {
          _organizationTypeDao = new OrganizationTypeDao_Impl(this);
        }
        return _organizationTypeDao;
      }
    }
  }

  /**
   * Lazily created DAO accessors of the database implementation. Each accessor returns
   * a cached instance, creating it under a lock on first use.
   */
  @Override
  public ConstructionElementGroupDao constructionElementGroupDao() {
    // Outside the lock, a non-null field ends the call immediately.
    if (_constructionElementGroupDao != null) {
      return _constructionElementGroupDao;
    } else {
      synchronized(this) {
        if(_constructionElementGroupDao == null) {
          _constructionElementGroupDao = new ConstructionElementGroupDao_Impl(this);
        }
        return _constructionElementGroupDao;
      }
    }
  }

  // Accessor for InspectionTypeDao; the field stays null until this first call.
  @Override
  public InspectionTypeDao inspectionTypeDao() {
    if (_inspectionTypeDao != null) {
      return _inspectionTypeDao;
    } else {
      synchronized(this) {
        if(_inspectionTypeDao == null) {
          // Constructed at most once per database instance, because of the check above under the
          // shared lock.
          _inspectionTypeDao = new InspectionTypeDao_Impl(this);
        }
        return _inspectionTypeDao;
      }
    }
  }

  // Accessor for OrganizationDao, built with this database instance like the others.
  @Override
  public OrganizationDao organizationDao() {
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  // Accessor for ConstructionElementTypeDao.
  @Override
  public ConstructionElementTypeDao constructionElementTypeDao() {
    if (_constructionElementTypeDao != null) {
      return _constructionElementTypeDao;
    } else {
      synchronized(this) {
        if(_constructionElementTypeDao == null) {
          _constructionElementTypeDao = new ConstructionElementTypeDao_Impl(this);
        }
        return _constructionElementTypeDao;
      }
    }
  }

  // Accessor for ConstructionElementDao. The unsynchronized check lets repeat callers avoid the
  // monitor.
  @Override
  public ConstructionElementDao constructionElementDao() {
    if (_constructionElementDao != null) {
      return _constructionElementDao;
    } else {
      synchronized(this) {
        if(_constructionElementDao == null) {
          _constructionElementDao = new ConstructionElementDao_Impl(this);
        }
        return _constructionElementDao;
      }
    }
  }

  // Accessor for DistanceMarkDao.
  @Override
  public DistanceMarkDao distanceMarkDao() {
    if (_distanceMarkDao != null) {
      return _distanceMarkDao;
    } else {
      synchronized(this) {
        if(_distanceMarkDao == null) {
          _distanceMarkDao = new DistanceMarkDao_Impl(this);
        }
        return _distanceMarkDao;
      }
    }
  }

  // Accessor for ControlledSectionConstructionElementRefDao.
  @Override
  public ControlledSectionConstructionElementRefDao controlledSectionConstructionElementRefDao(
      ) {
    if (_controlledSectionConstructionElementRefDao != null) {
      return _controlledSectionConstructionElementRefDao;
    } else {
      synchronized(this) {
        if(_controlledSectionConstructionElementRefDao == null) {
          _controlledSectionConstructionElementRefDao = new ControlledSectionConstructionElementRefDao_Impl(this);
        }
        return _controlledSectionConstructionElementRefDao;
      }
    }
  }

  // Accessor for InspectionConstructionElementTypeRefDao.
  @Override
  public InspectionConstructionElementTypeRefDao inspectionConstructionElementTypeRefDao() {
    if (_inspectionConstructionElementTypeRefDao != null) {
      return _inspectionConstructionElementTypeRefDao;
    } else {
      synchronized(this) {
        if(_inspectionConstructionElementTypeRefDao == null) {
          _inspectionConstructionElementTypeRefDao = new InspectionConstructionElementTypeRefDao_Impl(this);
        }
        return _inspectionConstructionElementTypeRefDao;
      }
    }
  }

  // Accessor for InspectionControlledObjectRefDao.
  @Override
  public InspectionControlledObjectRefDao inspectionControlledObjectRefDao() {
    if (_inspectionControlledObjectRefDao != null) {
      return _inspectionControlledObjectRefDao;
    } else {
      synchronized(this) {
        if(_inspectionControlledObjectRefDao == null) {
          _inspectionControlledObjectRefDao = new InspectionControlledObjectRefDao_Impl(this);
        }
        return _inspectionControlledObjectRefDao;
      }
    }
  }

  // Accessor for InspectionDefectTypesRefDao, cached in _inspectionDefectTypesRefDao.
  @Override
  public InspectionDefectTypesRefDao inspectionDefectTypesRefDao() {
    if (_inspectionDefectTypesRefDao != null) {
      return _inspectionDefectTypesRefDao;
    } else {
      synchronized(this) {
        if(_inspectionDefectTypesRefDao == null) {
          _inspectionDefectTypesRefDao = new InspectionDefectTypesRefDao_Impl(this);
        }
        return _inspectionDefectTypesRefDao;
      }
    }
  }

  // Accessor for DefectTypeConstructionElementTypeRefDao.
  @Override
  public DefectTypeConstructionElementTypeRefDao defectTypeConstructionElementTypeRefDao() {
    if (_defectTypeConstructionElementTypeRefDao != null) {
      return _defectTypeConstructionElementTypeRefDao;
    } else {
      synchronized(this) {
        if(_defectTypeConstructionElementTypeRefDao == null) {
          _defectTypeConstructionElementTypeRefDao = new DefectTypeConstructionElementTypeRefDao_Impl(this);
        }
        return _defectTypeConstructionElementTypeRefDao;
      }
    }
  }

  // Accessor for DefectConstructionElementRefDao.
  @Override
  public DefectConstructionElementRefDao defectConstructionElementRefDao() {
    if (_defectConstructionElementRefDao != null) {
      return _defectConstructionElementRefDao;
    } else {
      synchronized(this) {
        if(_defectConstructionElementRefDao == null) {
          _defectConstructionElementRefDao = new DefectConstructionElementRefDao_Impl(this);
        }
        return _defectConstructionElementRefDao;
      }
    }
  }

  // Accessor for ConstructionElementGroupReportDao.
  @Override
  public ConstructionElementGroupReportDao constructionElementGroupReportDao() {
    if (_constructionElementGroupReportDao != null) {
      return _constructionElementGroupReportDao;
    } else {
      synchronized(this) {
        if(_constructionElementGroupReportDao == null) {
          _constructionElementGroupReportDao = new ConstructionElementGroupReportDao_Impl(this);
        }
        return _constructionElementGroupReportDao;
      }
    }
  }

  // Overrides defectTypesDao and fills _defectTypeDao. When changing the override, keep the method
  // name as RoomDb declares it.
  @Override
  public DefectTypeDao defectTypesDao() {
    if (_defectTypeDao != null) {
      return _defectTypeDao;
    } else {
      synchronized(this) {
        if(_defectTypeDao == null) {
          _defectTypeDao = new DefectTypeDao_Impl(this);
        }
        return _defectTypeDao;
      }
    }
  }

  // Overrides normativeDocumentsDao and fills _normativeDocumentDao.
  @Override
  public NormativeDocumentDao normativeDocumentsDao() {
    if (_normativeDocumentDao != null) {
      return _normativeDocumentDao;
    } else {
      synchronized(this) {
        if(_normativeDocumentDao == null) {
          _normativeDocumentDao = new NormativeDocumentDao_Impl(this);
        }
        return _normativeDocumentDao;
      }
    }
  }

  // Accessor for MeasurementUnitDao.
  @Override
  public MeasurementUnitDao measurementUnitDao() {
    if (_measurementUnitDao != null) {
      return _measurementUnitDao;
    } else {
      synchronized(this) {
        if(_measurementUnitDao == null) {
          _measurementUnitDao = new MeasurementUnitDao_Impl(this);
        }
        return _measurementUnitDao;
      }
    }
  }

  // Accessor for DefectTypeGroupDao.
  @Override
  public DefectTypeGroupDao defectTypeGroupDao() {
    if (_defectTypeGroupDao != null) {
      return _defectTypeGroupDao;
    } else {
      synchronized(this) {
        if(_defectTypeGroupDao == null) {
          _defectTypeGroupDao = new DefectTypeGroupDao_Impl(this);
        }
        return _defectTypeGroupDao;
      }
    }
  }

  // Overrides liquidationTermsDao and fills _liquidationTermDao.
  @Override
  public LiquidationTermDao liquidationTermsDao() {
    if (_liquidationTermDao != null) {
      return _liquidationTermDao;
    } else {
      synchronized(this) {
        if(_liquidationTermDao == null) {
          _liquidationTermDao = new LiquidationTermDao_Impl(this);
        }
        return _liquidationTermDao;
      }
    }
  }

  // Accessor for MaintenanceCriterionDao.
  @Override
  public MaintenanceCriterionDao maintenanceCriterionDao() {
    if (_maintenanceCriterionDao != null) {
      return _maintenanceCriterionDao;
    } else {
      synchronized(this) {
        if(_maintenanceCriterionDao == null) {
          _maintenanceCriterionDao = new MaintenanceCriterionDao_Impl(this);
        }
        return _maintenanceCriterionDao;
      }
    }
  }

  // Accessor for RoadCategoryDao.
  @Override
  public RoadCategoryDao roadCategoryDao() {
    if (_roadCategoryDao != null) {
      return _roadCategoryDao;
    } else {
      synchronized(this) {
        if(_roadCategoryDao == null) {
          _roadCategoryDao = new RoadCategoryDao_Impl(this);
        }
        return _roadCategoryDao;
      }
    }
  }

  // Accessor for MaintenanceLevelDao.
  @Override
  public MaintenanceLevelDao maintenanceLevelDao() {
    if (_maintenanceLevelDao != null) {
      return _maintenanceLevelDao;
    } else {
      synchronized(this) {
        if(_maintenanceLevelDao == null) {
          _maintenanceLevelDao = new MaintenanceLevelDao_Impl(this);
        }
        return _maintenanceLevelDao;
      }
    }
  }

  // Accessor for DefectTypeSimilarRefDao.
  @Override
  public DefectTypeSimilarRefDao defectTypeSimilarRefDao() {
    if (_defectTypeSimilarRefDao != null) {
      return _defectTypeSimilarRefDao;
    } else {
      synchronized(this) {
        if(_defectTypeSimilarRefDao == null) {
          _defectTypeSimilarRefDao = new DefectTypeSimilarRefDao_Impl(this);
        }
        return _defectTypeSimilarRefDao;
      }
    }
  }

  // Accessor for DefectDraftDao.
  @Override
  public DefectDraftDao defectDraftDao() {
    if (_defectDraftDao != null) {
      return _defectDraftDao;
    } else {
      synchronized(this) {
        if(_defectDraftDao == null) {
          _defectDraftDao = new DefectDraftDao_Impl(this);
        }
        return _defectDraftDao;
      }
    }
  }

  // Accessor for DefectDao. Every call after the first returns the same object.
  @Override
  public DefectDao defectDao() {
    if (_defectDao != null) {
      return _defectDao;
    } else {
      synchronized(this) {
        if(_defectDao == null) {
          _defectDao = new DefectDao_Impl(this);
        }
        return _defectDao;
      }
    }
  }

  // Accessor for DefectDetailDao.
  @Override
  public DefectDetailDao defectDetailDao() {
    if (_defectDetailDao != null) {
      return _defectDetailDao;
    } else {
      synchronized(this) {
        if(_defectDetailDao == null) {
          _defectDetailDao = new DefectDetailDao_Impl(this);
        }
        return _defectDetailDao;
      }
    }
  }

  // Accessor for DirectiveDao.
  @Override
  public DirectiveDao directiveDao() {
    if (_directiveDao != null) {
      return _directiveDao;
    } else {
      synchronized(this) {
        if(_directiveDao == null) {
          _directiveDao = new DirectiveDao_Impl(this);
        }
        return _directiveDao;
      }
    }
  }

  // Accessor for InspectionDao.
  @Override
  public InspectionDao inspectionDao() {
    if (_inspectionDao != null) {
      return _inspectionDao;
    } else {
      synchronized(this) {
        if(_inspectionDao == null) {
          _inspectionDao = new InspectionDao_Impl(this);
        }
        return _inspectionDao;
      }
    }
  }

  // Accessor for LocationsDao.
  @Override
  public LocationsDao locationsDao() {
    if (_locationsDao != null) {
      return _locationsDao;
    } else {
      synchronized(this) {
        if(_locationsDao == null) {
          _locationsDao = new LocationsDao_Impl(this);
        }
        return _locationsDao;
      }
    }
  }

  // Accessor for DefectFileDao.
  @Override
  public DefectFileDao defectFileDao() {
    if (_defectFileDao != null) {
      return _defectFileDao;
    } else {
      synchronized(this) {
        if(_defectFileDao == null) {
          _defectFileDao = new DefectFileDao_Impl(this);
        }
        return _defectFileDao;
      }
    }
  }

  // Accessor for DefectDraftFileDao, the last of the lazily built DAOs; it uses the same shared
  // lock as the rest.
  @Override
  public DefectDraftFileDao defectDraftFileDao() {
    if (_defectDraftFileDao != null) {
      return _defectDraftFileDao;
    } else {
      synchronized(this) {
        if(_defectDraftFileDao == null) {
          _defectDraftFileDao = new DefectDraftFileDao_Impl(this);
        }
        return _defectDraftFileDao;
      }
    }
  }

}
