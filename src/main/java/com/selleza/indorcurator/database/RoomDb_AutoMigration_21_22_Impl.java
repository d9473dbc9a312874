/*
 * Upgrades a Room database from schema version 21 to 22 by rebuilding a series of tables in place,
 * one table at a time. Each rebuild creates a `_new_` table with the target column definitions and
 * foreign keys, copies every row across by explicit column lists, drops the old table, renames the
 * new one into its place and recreates that table's indexes. Tables that declare foreign keys are
 * then checked with DBUtil.foreignKeyCheck, so dangling references fail the migration. Steps run
 * in the fixed order written, and a later rebuilt parent table takes over the name its children
 * already reference.
 */
package com.selleza.indorcurator.database;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room's Migration base class, subclassed so the migrate body can run the rebuild statements when
 * the database is opened at version 21 and the target is 22.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class RoomDb_AutoMigration_21_22_Impl extends Migration {
  // Passing 21 and 22 to Migration fixes the exact version step this object handles. Room only
  // applies it when an upgrade path goes from 21 to 22, alone or as one link in a longer chain.
  public RoomDb_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  // Any SQL error or failed foreign key check throws out of this method. Android's
  // SQLiteOpenHelper runs upgrades inside a transaction, so a throw rolls back every statement
  // here and the file stays at version 21.
  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // A new table is created under a temporary name, because SQLite's ALTER TABLE cannot change
    // existing column types, NOT NULL rules or foreign keys. The `_new_` table carries the version
    // 22 definition, and the old data is moved into it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_construction_element_group_report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER, `is_other_group` INTEGER, `is_object_inspection_log_group` INTEGER, `is_summary_report_group` INTEGER)");
    // Both column lists name the same columns in the same order, so values map by position.
    // Copying `id` keeps primary keys, so a child row with construction_element_group_report_id 7
    // still points at the same row after the rebuild. Explicit ids also raise the AUTOINCREMENT
    // counter to the largest copied id, so new rows do not reuse them.
    db.execSQL("INSERT INTO `_new_construction_element_group_report` (`id`,`external_id`,`name`,`priority`,`is_other_group`,`is_object_inspection_log_group`,`is_summary_report_group`) SELECT `id`,`external_id`,`name`,`priority`,`is_other_group`,`is_object_inspection_log_group`,`is_summary_report_group` FROM `construction_element_group_report`");
    // Dropping the old table also drops every index built on it. That is why each rebuild ends by
    // recreating its indexes instead of relying on the old ones.
    db.execSQL("DROP TABLE `construction_element_group_report`");
    // The rename must come after the drop, or the target name would still be taken. Other tables'
    // foreign keys name `construction_element_group_report` as text, so they resolve to this
    // rebuilt table once the rename completes.
    db.execSQL("ALTER TABLE `_new_construction_element_group_report` RENAME TO `construction_element_group_report`");
    // The index is recreated under its old name on the renamed table; its `_new_` table had none.
    // IF NOT EXISTS makes this a no-op if an index with that name is already present.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_report_external_id` ON `construction_element_group_report` (`external_id`)");
    // Same create, copy, drop and rename sequence for the group table. It declares no foreign
    // keys, so no foreign key check follows this rebuild.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_construction_element_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER)");
    db.execSQL("INSERT INTO `_new_construction_element_group` (`id`,`external_id`,`name`,`priority`) SELECT `id`,`external_id`,`name`,`priority` FROM `construction_element_group`");
    db.execSQL("DROP TABLE `construction_element_group`");
    db.execSQL("ALTER TABLE `_new_construction_element_group` RENAME TO `construction_element_group`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_external_id` ON `construction_element_group` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_priority` ON `construction_element_group` (`priority`)");
    // The type table references both group tables, which were rebuilt just above. Its parent rows
    // already sit under their final names when this copy runs. ON UPDATE CASCADE and ON DELETE
    // CASCADE carry id changes and deletions from either parent down to the type rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_construction_element_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `construction_element_group_id` INTEGER NOT NULL, `construction_element_group_report_id` INTEGER, `type_name` TEXT NOT NULL, `priority` INTEGER, FOREIGN KEY(`construction_element_group_id`) REFERENCES `construction_element_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // A NULL in any source column that is NOT NULL in the new definition aborts this INSERT, and
    // with it the whole migration. construction_element_group_report_id is nullable here, so NULLs
    // there copy through.
    db.execSQL("INSERT INTO `_new_construction_element_type` (`id`,`external_id`,`construction_element_group_id`,`construction_element_group_report_id`,`type_name`,`priority`) SELECT `id`,`external_id`,`construction_element_group_id`,`construction_element_group_report_id`,`type_name`,`priority` FROM `construction_element_type`");
    db.execSQL("DROP TABLE `construction_element_type`");
    db.execSQL("ALTER TABLE `_new_construction_element_type` RENAME TO `construction_element_type`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_external_id` ON `construction_element_type` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_priority` ON `construction_element_type` (`priority`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_id` ON `construction_element_type` (`construction_element_group_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_report_id` ON `construction_element_type` (`construction_element_group_report_id`)");
    // Runs SQLite's foreign key check on the rebuilt table and throws if any row refers to a
    // parent id that does not exist. A row whose construction_element_group_id matches no group id
    // fails the upgrade. Nullable references that are NULL are not reported.
    DBUtil.foreignKeyCheck(db, "construction_element_type");
    // location, longitude and latitude gain DEFAULT clauses. A default only applies when an INSERT
    // omits the column, and the copy below names every column, so copied rows keep their stored
    // values. controlled_object is not rebuilt in this migration; distance_mark references it by
    // name.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_distance_mark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `controlled_object_id` INTEGER NOT NULL, `km_value` INTEGER NOT NULL, `driving_direction` INTEGER NOT NULL, `location` TEXT NOT NULL DEFAULT '', `longitude` REAL NOT NULL DEFAULT 0, `latitude` REAL NOT NULL DEFAULT 0, `placement` INTEGER NOT NULL, `placement_str` TEXT NOT NULL, `distance` REAL NOT NULL, FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // Explicit NULLs are not replaced by a default, so a source row with NULL location, longitude
    // or latitude still breaks the NOT NULL rule and aborts the copy.
    db.execSQL("INSERT INTO `_new_distance_mark` (`id`,`external_id`,`controlled_object_id`,`km_value`,`driving_direction`,`location`,`longitude`,`latitude`,`placement`,`placement_str`,`distance`) SELECT `id`,`external_id`,`controlled_object_id`,`km_value`,`driving_direction`,`location`,`longitude`,`latitude`,`placement`,`placement_str`,`distance` FROM `distance_mark`");
    db.execSQL("DROP TABLE `distance_mark`");
    db.execSQL("ALTER TABLE `_new_distance_mark` RENAME TO `distance_mark`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_external_id` ON `distance_mark` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_controlled_object_id` ON `distance_mark` (`controlled_object_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_longitude` ON `distance_mark` (`longitude`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_latitude` ON `distance_mark` (`latitude`)");
    // The check is done right after the rebuild, while controlled_object is untouched. Any missing
    // parent here comes from existing data, not from this migration's order.
    DBUtil.foreignKeyCheck(db, "distance_mark");
    // employee references organization, which is rebuilt later in this method. Until then the
    // reference resolves to the old organization table. After that rename it resolves to the new
    // one, because the foreign key names the parent table as text.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_employee` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `login_uuid` TEXT, `is_inspector` INTEGER, `organization_id` INTEGER NOT NULL, `department` TEXT, `phone` TEXT, FOREIGN KEY(`organization_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_employee` (`id`,`external_id`,`login_uuid`,`is_inspector`,`organization_id`,`department`,`phone`) SELECT `id`,`external_id`,`login_uuid`,`is_inspector`,`organization_id`,`department`,`phone` FROM `employee`");
    db.execSQL("DROP TABLE `employee`");
    db.execSQL("ALTER TABLE `_new_employee` RENAME TO `employee`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_external_id` ON `employee` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_login_uuid` ON `employee` (`login_uuid`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_organization_id` ON `employee` (`organization_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_is_inspector` ON `employee` (`is_inspector`)");
    // Checked against the organization table as it exists now, before organization is rebuilt
    // below.
    DBUtil.foreignKeyCheck(db, "employee");
    // defect_type has five foreign keys with mixed actions. Deleting a normative document, defect
    // type group or report group cascades into defect types. Deleting a measurement unit still
    // used as a primary or secondary criterion unit is refused because of RESTRICT.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_defect_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `normative_document_id` INTEGER NOT NULL, `defect_type_group_id` INTEGER, `season` INTEGER, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `construction_element_group_report_id` INTEGER, `defect_volume_name` INTEGER, `defect_volume_measurement_unit_id` INTEGER, `short_name` TEXT, `description` TEXT, `priority` INTEGER, `withdrawal_ratio12` REAL, `withdrawal_ratio35` REAL, `score` INTEGER, `common_liquidation_term_value` INTEGER, `common_liquidation_term_unit` INTEGER, `not_allowed_for_all_categories` INTEGER, `primary_criterion_name` TEXT, `primary_criterion_unit_id` INTEGER, `secondary_criterion_name` TEXT, `secondary_criterion_unit_id` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`defect_type_group_id`) REFERENCES `defect_type_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`primary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT , FOREIGN KEY(`secondary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT , FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    // Twenty-three columns are copied one to one. Because the two lists must match position for
    // position, adding a column to one list without the other would shift every later value into
    // the wrong column.
    db.execSQL("INSERT INTO `_new_defect_type` (`id`,`external_id`,`normative_document_id`,`defect_type_group_id`,`season`,`code`,`name`,`construction_element_group_report_id`,`defect_volume_name`,`defect_volume_measurement_unit_id`,`short_name`,`description`,`priority`,`withdrawal_ratio12`,`withdrawal_ratio35`,`score`,`common_liquidation_term_value`,`common_liquidation_term_unit`,`not_allowed_for_all_categories`,`primary_criterion_name`,`primary_criterion_unit_id`,`secondary_criterion_name`,`secondary_criterion_unit_id`) SELECT `id`,`external_id`,`normative_document_id`,`defect_type_group_id`,`season`,`code`,`name`,`construction_element_group_report_id`,`defect_volume_name`,`defect_volume_measurement_unit_id`,`short_name`,`description`,`priority`,`withdrawal_ratio12`,`withdrawal_ratio35`,`score`,`common_liquidation_term_value`,`common_liquidation_term_unit`,`not_allowed_for_all_categories`,`primary_criterion_name`,`primary_criterion_unit_id`,`secondary_criterion_name`,`secondary_criterion_unit_id` FROM `defect_type`");
    db.execSQL("DROP TABLE `defect_type`");
    db.execSQL("ALTER TABLE `_new_defect_type` RENAME TO `defect_type`");
    // Ten indexes follow, one per listed column. None is UNIQUE, so duplicate codes or names in
    // defect_type do not block this step.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_external_id` ON `defect_type` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_normative_document_id` ON `defect_type` (`normative_document_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_defect_type_group_id` ON `defect_type` (`defect_type_group_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_season` ON `defect_type` (`season`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_code` ON `defect_type` (`code`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_name` ON `defect_type` (`name`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_priority` ON `defect_type` (`priority`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_primary_criterion_unit_id` ON `defect_type` (`primary_criterion_unit_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_secondary_criterion_unit_id` ON `defect_type` (`secondary_criterion_unit_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_construction_element_group_report_id` ON `defect_type` (`construction_element_group_report_id`)");
    // This check runs while normative_document, measurement_unit and defect_type_group are still
    // the old tables; they are rebuilt only later in this method. It validates references against
    // the data as it stands now, and the later renames keep the same names and copied ids.
    DBUtil.foreignKeyCheck(db, "defect_type");
    // normative_document is a parent of defect_type, defect_type_group, maintenance_level and
    // inspection_type, yet it declares no foreign keys itself, so no check follows. Copying ids
    // unchanged keeps every child's normative_document_id valid once the rename lands.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_normative_document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `short_name` TEXT NOT NULL, `full_name` TEXT, `url` TEXT, `priority` INTEGER)");
    db.execSQL("INSERT INTO `_new_normative_document` (`id`,`external_id`,`short_name`,`full_name`,`url`,`priority`) SELECT `id`,`external_id`,`short_name`,`full_name`,`url`,`priority` FROM `normative_document`");
    // Between this drop and the next rename, child tables name a parent that does not exist.
    // Nothing reads those references until the rename, which restores the name.
    db.execSQL("DROP TABLE `normative_document`");
    db.execSQL("ALTER TABLE `_new_normative_document` RENAME TO `normative_document`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_normative_document_external_id` ON `normative_document` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_normative_document_priority` ON `normative_document` (`priority`)");
    // Two foreign keys with different delete actions: removing a defect type cascades to its
    // liquidation terms. Removing a road category is refused with RESTRICT while any term still
    // points at it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_liquidation_term` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `defect_type_id` INTEGER NOT NULL, `road_category_id` INTEGER NOT NULL, `value` INTEGER NOT NULL, FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
    db.execSQL("INSERT INTO `_new_liquidation_term` (`id`,`external_id`,`defect_type_id`,`road_category_id`,`value`) SELECT `id`,`external_id`,`defect_type_id`,`road_category_id`,`value` FROM `liquidation_term`");
    db.execSQL("DROP TABLE `liquidation_term`");
    db.execSQL("ALTER TABLE `_new_liquidation_term` RENAME TO `liquidation_term`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_external_id` ON `liquidation_term` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_defect_type_id` ON `liquidation_term` (`defect_type_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_road_category_id` ON `liquidation_term` (`road_category_id`)");
    // Both parents, defect_type and road_category, are checked as they exist at this point.
    // road_category is rebuilt a few steps later with the same ids.
    DBUtil.foreignKeyCheck(db, "liquidation_term");
    // road_category_id and maintenance_level_id are nullable, while defect_type_id and
    // parameter_no are required. A criterion row may be tied to a category, a level, both or
    // neither.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_maintenance_criterion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `defect_type_id` INTEGER NOT NULL, `parameter_no` INTEGER NOT NULL, `road_category_id` INTEGER, `maintenance_level_id` INTEGER, `value` REAL, FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT , FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
    db.execSQL("INSERT INTO `_new_maintenance_criterion` (`id`,`external_id`,`defect_type_id`,`parameter_no`,`road_category_id`,`maintenance_level_id`,`value`) SELECT `id`,`external_id`,`defect_type_id`,`parameter_no`,`road_category_id`,`maintenance_level_id`,`value` FROM `maintenance_criterion`");
    db.execSQL("DROP TABLE `maintenance_criterion`");
    db.execSQL("ALTER TABLE `_new_maintenance_criterion` RENAME TO `maintenance_criterion`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_external_id` ON `maintenance_criterion` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_defect_type_id` ON `maintenance_criterion` (`defect_type_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_road_category_id` ON `maintenance_criterion` (`road_category_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_maintenance_level_id` ON `maintenance_criterion` (`maintenance_level_id`)");
    // NULLs in the two optional reference columns pass the check. Only non-null ids without a
    // matching parent row cause a failure.
    DBUtil.foreignKeyCheck(db, "maintenance_criterion");
    // measurement_unit is referenced by defect_type's criterion unit columns with ON DELETE
    // RESTRICT. Copying ids unchanged keeps those references matching after the rename.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_measurement_unit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `short_name` TEXT NOT NULL, `full_name1` TEXT)");
    db.execSQL("INSERT INTO `_new_measurement_unit` (`id`,`external_id`,`short_name`,`full_name1`) SELECT `id`,`external_id`,`short_name`,`full_name1` FROM `measurement_unit`");
    db.execSQL("DROP TABLE `measurement_unit`");
    db.execSQL("ALTER TABLE `_new_measurement_unit` RENAME TO `measurement_unit`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_measurement_unit_external_id` ON `measurement_unit` (`external_id`)");
    // The UNIQUE index is built after the rows are copied, so duplicates already in the data fail
    // here. For example, two units with the same short_name stop the migration at this statement.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_measurement_unit_short_name` ON `measurement_unit` (`short_name`)");
    // road_category is referenced by liquidation_term and maintenance_criterion with ON DELETE
    // RESTRICT. It has no foreign keys itself, so no check follows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_road_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `priority` INTEGER)");
    db.execSQL("INSERT INTO `_new_road_category` (`id`,`external_id`,`name`,`description`,`priority`) SELECT `id`,`external_id`,`name`,`description`,`priority` FROM `road_category`");
    db.execSQL("DROP TABLE `road_category`");
    db.execSQL("ALTER TABLE `_new_road_category` RENAME TO `road_category`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_external_id` ON `road_category` (`external_id`)");
    // As with measurement units, building the UNIQUE index over copied rows fails if two
    // categories share a name. This is the other uniqueness rule enforced in this migration.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_road_category_name` ON `road_category` (`name`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_priority` ON `road_category` (`priority`)");
    // defect_type_group references normative_document, rebuilt above, and
    // construction_element_group_report, rebuilt first, both with cascading deletes. It is itself
    // the parent named by defect_type.defect_type_group_id.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_defect_type_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `normative_document_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `season` INTEGER, `construction_element_group_report_id` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_defect_type_group` (`id`,`external_id`,`normative_document_id`,`name`,`season`,`construction_element_group_report_id`) SELECT `id`,`external_id`,`normative_document_id`,`name`,`season`,`construction_element_group_report_id` FROM `defect_type_group`");
    db.execSQL("DROP TABLE `defect_type_group`");
    db.execSQL("ALTER TABLE `_new_defect_type_group` RENAME TO `defect_type_group`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_external_id` ON `defect_type_group` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_normative_document_id` ON `defect_type_group` (`normative_document_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_name` ON `defect_type_group` (`name`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_season` ON `defect_type_group` (`season`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_construction_element_group_report_id` ON `defect_type_group` (`construction_element_group_report_id`)");
    // Both parents are already in their rebuilt form at this point, so the check covers final data
    // for this table.
    DBUtil.foreignKeyCheck(db, "defect_type_group");
    // maintenance_level depends only on normative_document and is referenced by
    // maintenance_criterion.maintenance_level_id with ON DELETE RESTRICT.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_maintenance_level` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `normative_document_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
    db.execSQL("INSERT INTO `_new_maintenance_level` (`id`,`external_id`,`normative_document_id`,`name`,`priority`) SELECT `id`,`external_id`,`normative_document_id`,`name`,`priority` FROM `maintenance_level`");
    db.execSQL("DROP TABLE `maintenance_level`");
    db.execSQL("ALTER TABLE `_new_maintenance_level` RENAME TO `maintenance_level`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_external_id` ON `maintenance_level` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_normative_document_id` ON `maintenance_level` (`normative_document_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_priority` ON `maintenance_level` (`priority`)");
    DBUtil.foreignKeyCheck(db, "maintenance_level");
    // Unlike most rebuilt tables, external_id is nullable here. Each detail row carries two
    // optional location points, point1 and point2, each with its own set of nullable columns.
    // Deleting the parent defect cascades, while deleting an employee still named as inspector is
    // refused.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_defect_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT, `defect_id` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `inspector_id` INTEGER NOT NULL, `defect_value1` REAL NOT NULL, `defect_value2` REAL, `defect_value` REAL, `liquidation_date` INTEGER NOT NULL, `comments` TEXT, `defect_presence` INTEGER NOT NULL, `point1_location_type` TEXT, `point1_location_km` INTEGER, `point1_location_meter` REAL, `point1_location_lat` REAL, `point1_location_lon` REAL, `point1_location_accuracy` REAL, `point1_location_offset` REAL, `point2_location_type` TEXT, `point2_location_km` INTEGER, `point2_location_meter` REAL, `point2_location_lat` REAL, `point2_location_lon` REAL, `point2_location_accuracy` REAL, `point2_location_offset` REAL, FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
    // All twenty-five columns are copied by position. The point1 and point2 lists must stay in the
    // same order in both lists, or coordinates would land in the wrong columns.
    db.execSQL("INSERT INTO `_new_defect_detail` (`id`,`external_id`,`defect_id`,`update_date`,`inspector_id`,`defect_value1`,`defect_value2`,`defect_value`,`liquidation_date`,`comments`,`defect_presence`,`point1_location_type`,`point1_location_km`,`point1_location_meter`,`point1_location_lat`,`point1_location_lon`,`point1_location_accuracy`,`point1_location_offset`,`point2_location_type`,`point2_location_km`,`point2_location_meter`,`point2_location_lat`,`point2_location_lon`,`point2_location_accuracy`,`point2_location_offset`) SELECT `id`,`external_id`,`defect_id`,`update_date`,`inspector_id`,`defect_value1`,`defect_value2`,`defect_value`,`liquidation_date`,`comments`,`defect_presence`,`point1_location_type`,`point1_location_km`,`point1_location_meter`,`point1_location_lat`,`point1_location_lon`,`point1_location_accuracy`,`point1_location_offset`,`point2_location_type`,`point2_location_km`,`point2_location_meter`,`point2_location_lat`,`point2_location_lon`,`point2_location_accuracy`,`point2_location_offset` FROM `defect_detail`");
    db.execSQL("DROP TABLE `defect_detail`");
    db.execSQL("ALTER TABLE `_new_defect_detail` RENAME TO `defect_detail`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_external_id` ON `defect_detail` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_defect_id` ON `defect_detail` (`defect_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_inspector_id` ON `defect_detail` (`inspector_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_update_date` ON `defect_detail` (`update_date`)");
    // Checks both defect_id against defect, which is not rebuilt here, and inspector_id against
    // employee as rebuilt above.
    DBUtil.foreignKeyCheck(db, "defect_detail");
    // normative_document_id is optional here and uses ON DELETE RESTRICT, unlike the cascading
    // references from defect_type and maintenance_level. A document cannot be deleted while an
    // inspection type still points at it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_inspection_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `inspection_kind_name` TEXT NOT NULL, `participants` TEXT, `purpose` TEXT, `regularity` TEXT, `normative_document_id` INTEGER, `parameters` TEXT, `results` TEXT, `priority` INTEGER, FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
    db.execSQL("INSERT INTO `_new_inspection_type` (`id`,`external_id`,`name`,`code`,`inspection_kind_name`,`participants`,`purpose`,`regularity`,`normative_document_id`,`parameters`,`results`,`priority`) SELECT `id`,`external_id`,`name`,`code`,`inspection_kind_name`,`participants`,`purpose`,`regularity`,`normative_document_id`,`parameters`,`results`,`priority` FROM `inspection_type`");
    db.execSQL("DROP TABLE `inspection_type`");
    db.execSQL("ALTER TABLE `_new_inspection_type` RENAME TO `inspection_type`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_external_id` ON `inspection_type` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_normative_document_id` ON `inspection_type` (`normative_document_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_priority` ON `inspection_type` (`priority`)");
    DBUtil.foreignKeyCheck(db, "inspection_type");
    // organization references organization_type, rebuilt in the next step. During this copy and
    // check the reference resolves to the old organization_type table.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_organization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `internal_name` TEXT NOT NULL, `full_name` TEXT NOT NULL, `organization_type_id` INTEGER, `address` TEXT, `registered_address` TEXT, `director_name` TEXT, `contact_name` TEXT, `phone` TEXT, `fax` TEXT, `email` TEXT, FOREIGN KEY(`organization_type_id`) REFERENCES `organization_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
    db.execSQL("INSERT INTO `_new_organization` (`id`,`external_id`,`internal_name`,`full_name`,`organization_type_id`,`address`,`registered_address`,`director_name`,`contact_name`,`phone`,`fax`,`email`) SELECT `id`,`external_id`,`internal_name`,`full_name`,`organization_type_id`,`address`,`registered_address`,`director_name`,`contact_name`,`phone`,`fax`,`email` FROM `organization`");
    db.execSQL("DROP TABLE `organization`");
    db.execSQL("ALTER TABLE `_new_organization` RENAME TO `organization`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_external_id` ON `organization` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_organization_type_id` ON `organization` (`organization_type_id`)");
    // Passing here depends on organization_type's current ids. The next rebuild copies those ids
    // unchanged, so the result still holds after it.
    DBUtil.foreignKeyCheck(db, "organization");
    // The final rebuild has no foreign keys, so no check follows.
    // organization.organization_type_id resolves to this table once the rename below completes.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_organization_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `code` TEXT, `abbreviation` TEXT, `full_name` TEXT NOT NULL)");
    db.execSQL("INSERT INTO `_new_organization_type` (`id`,`external_id`,`code`,`abbreviation`,`full_name`) SELECT `id`,`external_id`,`code`,`abbreviation`,`full_name` FROM `organization_type`");
    db.execSQL("DROP TABLE `organization_type`");
    db.execSQL("ALTER TABLE `_new_organization_type` RENAME TO `organization_type`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_external_id` ON `organization_type` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_code` ON `organization_type` (`code`)");
    // Once these indexes exist the method returns, and Room then validates the resulting schema
    // against the version 22 definition before the database is used.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_abbreviation` ON `organization_type` (`abbreviation`)");
  }
}
