/*
 * Upgrades the Room database from schema version 33 to 34 by rebuilding eleven tables, with one
 * private method per table, all called in a fixed order from migrate inside a single transaction.
 * Each rebuild follows the same steps: create a `_new` table with the target columns, types, NOT
 * NULL rules and foreign keys; copy the rows across by column position; drop the old table; rename
 * the new one into place; recreate its indexes. The only shared state is the database handle
 * passed down from migrate. controlled_section and controlled_object copy only the rows whose
 * newly required columns are filled.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds tables with their new structure and recreates their indexes.
 */
object Migration33to34 : Migration(33, 34) {

    /**
     * Log tag for the start message, taken once from the object's class name when the object is
     * initialised.
     */
    private val TAG = Migration33to34::class.simpleName

    /**
     * Room calls this when it upgrades a database from version 33 to 34 and this migration is
     * registered. If any step throws, the exception passes through the finally block to the caller
     * after the transaction has been rolled back, so no partly rebuilt table is left behind.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 33 -> 34...")
        // All eleven rebuilds share this one transaction. A failure in the eighth step, for
        // example, also undoes the seven tables already rebuilt.
        db.beginTransaction()
        try {
            // Each step reads only from its own old table, so the order decides only which tables
            // already have their new structure at a given moment. For example, defect is rebuilt
            // while inspection still has its old structure, because inspection comes last.
            migrateOrganization(db)
            migrateDefectType(db)
            migrateMaintenanceCriterion(db)
            migrateLiquidationTerm(db)
            migrateInspectionType(db)
            migrateControlledObject(db)
            migrateControlledSection(db)
            migrateDefectDraft(db)
            migrateDefect(db)
            migrateDefectDetail(db)
            migrateInspection(db)
            // This line is reached only when all eleven steps return without throwing. Without
            // this call, endTransaction rolls every change back.
            db.setTransactionSuccessful()
        } finally {
            // Sits in finally so the transaction is always closed: it commits if it was marked
            // successful above, and rolls back otherwise.
            db.endTransaction()
        }
    }

    /**
     * Rebuilds organization. SELECT * copies values by position, so the old table must have
     * exactly these thirteen columns in this order; a different count makes SQLite reject the
     * insert and fails the whole migration. Copying `id` keeps each row's key, so rows in other
     * tables that point to an organization still match.
     */
    private fun migrateOrganization(db: SupportSQLiteDatabase) {
        // Create organization_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `organization_new`
    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT NOT NULL,
    `internal_name` TEXT NOT NULL,
    `full_name` TEXT NOT NULL,
    `organization_type_id` INTEGER,
    `address` TEXT,
    `registered_address` TEXT,
    `director_name` TEXT,
    `contact_name` TEXT,
    `phone` TEXT,
    `fax` TEXT,
    `email` TEXT,
    `updatedTs` INTEGER,
    FOREIGN KEY(`organization_type_id`) REFERENCES `organization_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO organization_new SELECT * FROM organization")

        // Replace old table with new one
        db.execSQL("DROP TABLE organization")
        // The rename must come after the drop, because the target name has to be free before the
        // new table can take it.
        db.execSQL("ALTER TABLE organization_new RENAME TO organization")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_external_id` ON `organization` (`external_id`)")
        // DROP TABLE removed the old indexes, so they are recreated here after the rename. IF NOT
        // EXISTS keeps a rerun from failing on an index that is already present. The names follow
        // Room's index_<table>_<column> pattern, which Room compares with its expected schema
        // after migrating.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_organization_type_id` ON `organization` (`organization_type_id`)")
    }

    /**
     * Rebuilds maintenance_criterion with defect_type_id and parameter_no required. No rows are
     * filtered here, so an old row holding NULL in a NOT NULL column makes the copy fail with a
     * constraint error and rolls back the whole migration.
     */
    private fun migrateMaintenanceCriterion(db: SupportSQLiteDatabase) {
        // Create maintenance_criterion_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `maintenance_criterion_new`
    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT NOT NULL,
    `defect_type_id` INTEGER NOT NULL,
    `parameter_no` INTEGER NOT NULL,
    `road_category_id` INTEGER,
    `maintenance_level_id` INTEGER,
    `value` REAL,
    `updatedTs` INTEGER,
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO maintenance_criterion_new SELECT * FROM maintenance_criterion")

        // Replace old table with new one
        db.execSQL("DROP TABLE maintenance_criterion")
        db.execSQL("ALTER TABLE maintenance_criterion_new RENAME TO maintenance_criterion")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_external_id` ON `maintenance_criterion` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_defect_type_id` ON `maintenance_criterion` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_road_category_id` ON `maintenance_criterion` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_maintenance_level_id` ON `maintenance_criterion` (`maintenance_level_id`)")
    }

    /**
     * Rebuilds liquidation_term. Its `value` is a required INTEGER, unlike the nullable REAL
     * `value` in maintenance_criterion. When SQLite enforces foreign keys, deleting a referenced
     * defect_type or road_category row also removes the matching terms through ON DELETE CASCADE.
     */
    private fun migrateLiquidationTerm(db: SupportSQLiteDatabase) {
        // Create liquidation_term_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `liquidation_term_new`
   (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
   `external_id` TEXT NOT NULL,
   `defect_type_id` INTEGER NOT NULL,
   `road_category_id` INTEGER NOT NULL,
   `value` INTEGER NOT NULL,
   `updatedTs` INTEGER,
   FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
   FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO liquidation_term_new SELECT * FROM liquidation_term")

        // Replace old table with new one
        db.execSQL("DROP TABLE liquidation_term")
        db.execSQL("ALTER TABLE liquidation_term_new RENAME TO liquidation_term")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_external_id` ON `liquidation_term` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_defect_type_id` ON `liquidation_term` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_road_category_id` ON `liquidation_term` (`road_category_id`)")
    }

    /**
     * Rebuilds inspection_type with thirteen columns. name, code and inspection_kind_name must be
     * non-null in every copied row, while the descriptive text columns and priority stay optional.
     */
    private fun migrateInspectionType(db: SupportSQLiteDatabase) {
        // Create inspection_type_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `inspection_type_new`
        (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
        `external_id` TEXT NOT NULL,
        `name` TEXT NOT NULL,
        `code` TEXT NOT NULL,
        `inspection_kind_name` TEXT NOT NULL,
        `participants` TEXT,
        `purpose` TEXT,
        `regularity` TEXT,
        `normative_document_id` INTEGER,
        `parameters` TEXT,
        `results` TEXT,
        `priority` INTEGER,
        `updatedTs` INTEGER,
        FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO inspection_type_new SELECT * FROM inspection_type")

        // Replace old table with new one
        db.execSQL("DROP TABLE inspection_type")
        db.execSQL("ALTER TABLE inspection_type_new RENAME TO inspection_type")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_external_id` ON `inspection_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_normative_document_id` ON `inspection_type` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_priority` ON `inspection_type` (`priority`)")
    }

    /**
     * Rebuilds inspection as the last step. Apart from id and updatedTs, only inspection_type_id,
     * season and inspector_id are required, and external_id is nullable here, unlike most other
     * tables. The DEFAULT 0 on updatedTs applies only to inserts that leave the column out; the
     * SELECT * copy always supplies it, so the old values are carried over instead of the default.
     */
    private fun migrateInspection(db: SupportSQLiteDatabase) {
        // Create inspection_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `inspection_new`
(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
 `external_id` TEXT,
 `planned_external_id` TEXT,
 `planned_begin_date` INTEGER,
 `planned_end_date` INTEGER,
 `allowable_delay` INTEGER,
 `begin_date` INTEGER,
 `end_date` INTEGER,
 `inspection_type_id` INTEGER NOT NULL,
 `season` INTEGER NOT NULL,
 `counterparty_id` INTEGER,
 `inspector_id` INTEGER NOT NULL,
 `comments` TEXT,
 `updatedTs` INTEGER NOT NULL DEFAULT 0,
 FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
 FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
 FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO inspection_new SELECT * FROM inspection")

        // Replace old table with new one
        db.execSQL("DROP TABLE inspection")
        db.execSQL("ALTER TABLE inspection_new RENAME TO inspection")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspection_type_id` ON `inspection` (`inspection_type_id`)")
        // counterparty_id points to organization, which is rebuilt first in migrate, so that table
        // already has its new structure by the time this index is created.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_counterparty_id` ON `inspection` (`counterparty_id`)")
    }

    /**
     * Rebuilds defect_type with 24 columns. Values are matched by position, not by name, so if the
     * old table listed, for example, short_name before defect_volume_measurement_unit_id, each
     * value would land in the other column without any error, as long as the types are accepted.
     */
    private fun migrateDefectType(db: SupportSQLiteDatabase) {
        // Create defect_type_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `defect_type_new`
(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
 `external_id` TEXT NOT NULL,
 `normative_document_id` INTEGER NOT NULL,
 `defect_type_group_id` INTEGER,
 `season` INTEGER,
 `code` TEXT NOT NULL,
 `name` TEXT NOT NULL,
 `construction_element_group_report_id` INTEGER,
 `defect_volume_name` INTEGER,
 `defect_volume_measurement_unit_id` INTEGER,
 `short_name` TEXT,
 `description` TEXT,
 `priority` INTEGER,
 `withdrawal_ratio12` REAL,
 `withdrawal_ratio35` REAL,
 `score` INTEGER,
 `common_liquidation_term_value` INTEGER,
 `common_liquidation_term_unit` INTEGER,
 `not_allowed_for_all_categories` INTEGER,
 `primary_criterion_name` TEXT,
 `primary_criterion_unit_id` INTEGER,
 `secondary_criterion_name` TEXT,
 `secondary_criterion_unit_id` INTEGER,
 `updatedTs` INTEGER,
 FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
 FOREIGN KEY(`defect_type_group_id`) REFERENCES `defect_type_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
 FOREIGN KEY(`primary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
 FOREIGN KEY(`secondary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
 FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO defect_type_new SELECT * FROM defect_type")

        // Replace old table with new one
        db.execSQL("DROP TABLE defect_type")
        db.execSQL("ALTER TABLE defect_type_new RENAME TO defect_type")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_external_id` ON `defect_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_normative_document_id` ON `defect_type` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_defect_type_group_id` ON `defect_type` (`defect_type_group_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_season` ON `defect_type` (`season`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_code` ON `defect_type` (`code`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_name` ON `defect_type` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_priority` ON `defect_type` (`priority`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_primary_criterion_unit_id` ON `defect_type` (`primary_criterion_unit_id`)")
        // primary_criterion_unit_id and secondary_criterion_unit_id both reference
        // measurement_unit, and each has its own index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_secondary_criterion_unit_id` ON `defect_type` (`secondary_criterion_unit_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_construction_element_group_report_id` ON `defect_type` (`construction_element_group_report_id`)")
    }

    /**
     * Rebuilds defect. Deleting its inspection sets inspection_id to NULL (ON DELETE SET NULL)
     * instead of deleting the defect, while deleting its controlled_section or defect_type deletes
     * the defect. point1_location_type is required and every point2 column is nullable, so a row
     * carries either one location or two.
     */
    private fun migrateDefect(db: SupportSQLiteDatabase) {
        // Create defect_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `defect_new`
(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
`external_id` TEXT NOT NULL,
`detection_date` INTEGER NOT NULL,
`inspection_id` INTEGER,
`controlled_section_id` INTEGER NOT NULL,
`driving_direction` INTEGER NOT NULL,
`position_on_driveway` INTEGER,
`defect_type_id` INTEGER NOT NULL,
`geometry_type` INTEGER NOT NULL,
`updatedTs` INTEGER NOT NULL DEFAULT 0,
`point1_location_type` TEXT NOT NULL,
`point1_location_km` INTEGER,
`point1_location_meter` REAL,
`point1_location_lat` REAL,
`point1_location_lon` REAL,
`point1_location_accuracy` REAL,
`point1_location_offset` REAL,
`point2_location_type` TEXT,
`point2_location_km` INTEGER,
`point2_location_meter` REAL,
`point2_location_lat` REAL,
`point2_location_lon` REAL,
`point2_location_accuracy` REAL,
`point2_location_offset` REAL,
FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL ,
FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO defect_new SELECT * FROM defect")

        // Replace old table with new one
        db.execSQL("DROP TABLE defect")
        db.execSQL("ALTER TABLE defect_new RENAME TO defect")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_external_id` ON `defect` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detection_date` ON `defect` (`detection_date`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_inspection_id` ON `defect` (`inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_controlled_section_id` ON `defect` (`controlled_section_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_defect_type_id` ON `defect` (`defect_type_id`)")
    }

    /**
     * Rebuilds defect_draft, which has no external_id or updatedTs and a single point, fourteen
     * columns in all. Here inspection_id comes before detection_date, the reverse of defect, and
     * the old table must match this order for the positional copy. Like defect, a draft survives
     * the deletion of its inspection because inspection_id is cleared rather than cascaded.
     */
    private fun migrateDefectDraft(db: SupportSQLiteDatabase) {
        // Create defect_draft_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `defect_draft_new`
    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `inspection_id` INTEGER,
    `detection_date` INTEGER NOT NULL,
    `controlled_section_id` INTEGER,
    `position_on_driveway` INTEGER,
    `driving_direction` INTEGER,
    `comment` TEXT,
    `point_location_type` TEXT NOT NULL,
    `point_location_km` INTEGER,
    `point_location_meter` REAL,
    `point_location_lat` REAL,
    `point_location_lon` REAL,
    `point_location_accuracy` REAL,
    `point_location_offset` REAL,
    FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL ,
    FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO defect_draft_new SELECT * FROM defect_draft")

        // Replace old table with new one
        db.execSQL("DROP TABLE defect_draft")
        db.execSQL("ALTER TABLE defect_draft_new RENAME TO defect_draft")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_controlled_section_id` ON `defect_draft` (`controlled_section_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_detection_date` ON `defect_draft` (`detection_date`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_draft_inspection_id` ON `defect_draft` (`inspection_id`)")
    }

    /**
     * Rebuilds defect_detail. Each row belongs to one defect and is deleted with it through ON
     * DELETE CASCADE. update_date, liquidation_date and defect_presence are required, while
     * defect_value and comments are optional. The row has two points laid out like those in
     * defect.
     */
    private fun migrateDefectDetail(db: SupportSQLiteDatabase) {
        // Create defect_detail_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `defect_detail_new`
(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
`external_id` TEXT NOT NULL,
`defect_id` INTEGER NOT NULL,
`update_date` INTEGER NOT NULL,
`inspector_id` INTEGER NOT NULL,
`defect_value` REAL,
`liquidation_date` INTEGER NOT NULL,
`comments` TEXT,
`defect_presence` INTEGER NOT NULL,
`point1_location_type` TEXT NOT NULL,
`point1_location_km` INTEGER,
`point1_location_meter` REAL,
`point1_location_lat` REAL,
`point1_location_lon` REAL,
`point1_location_accuracy` REAL,
`point1_location_offset` REAL,
`point2_location_type` TEXT,
`point2_location_km` INTEGER,
`point2_location_meter` REAL,
`point2_location_lat` REAL,
`point2_location_lon` REAL,
`point2_location_accuracy` REAL,
`point2_location_offset` REAL,
FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one
        db.execSQL("INSERT INTO defect_detail_new SELECT * FROM defect_detail")

        // Replace old table with new one
        db.execSQL("DROP TABLE defect_detail")
        db.execSQL("ALTER TABLE defect_detail_new RENAME TO defect_detail")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_external_id` ON `defect_detail` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_defect_id` ON `defect_detail` (`defect_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_inspector_id` ON `defect_detail` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_update_date` ON `defect_detail` (`update_date`)")
    }

    /**
     * Rebuilds controlled_section, where road_category_id, maintenance_level_id and updatedTs
     * become NOT NULL and the copy skips rows with NULL in any of them. For example, a section
     * whose maintenance_level_id is NULL fails the WHERE and is not copied. The other NOT NULL
     * columns are not in the filter, so a NULL in one of them makes the insert fail and rolls back
     * the migration.
     */
    private fun migrateControlledSection(db: SupportSQLiteDatabase) {
        // Create controlled_section_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `controlled_section_new`
    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT NOT NULL,
    `controlled_object_id` INTEGER NOT NULL,
    `driving_direction` INTEGER,
    `road_category_id` INTEGER NOT NULL,
    `indor_road_axis_id` INTEGER,
    `is_whole_object` INTEGER NOT NULL,
    `indor_road_link_id` INTEGER,
    `short_name` TEXT DEFAULT null,
    `maintenance_level_id` INTEGER NOT NULL,
    `updatedTs` INTEGER NOT NULL,
    `position_start_km` INTEGER NOT NULL,
    `position_start_m` REAL NOT NULL,
    `position_finish_km` INTEGER NOT NULL,
    `position_finish_m` REAL NOT NULL,
    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one, skipping rows with nulls in now required columns
        db.execSQL("""INSERT INTO controlled_section_new SELECT * FROM controlled_section
WHERE road_category_id IS NOT NULL AND maintenance_level_id IS NOT NULL
AND updatedTs IS NOT NULL""")

        // Replace old table with new one
        db.execSQL("DROP TABLE controlled_section")
        // Once the old table is dropped, the rows that the filter above left out are no longer
        // held anywhere this migration can reach.
        db.execSQL("ALTER TABLE controlled_section_new RENAME TO controlled_section")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_external_id` ON `controlled_section` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_controlled_object_id` ON `controlled_section` (`controlled_object_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_road_category_id` ON `controlled_section` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_maintenance_level_id` ON `controlled_section` (`maintenance_level_id`)")
    }

    /**
     * Rebuilds controlled_object and skips rows with NULL in any of the eight columns listed in
     * the WHERE below. For example, an object with position_start_km 12 but position_finish_m NULL
     * is skipped, while one whose only NULL is priority is copied, because priority stays
     * nullable. external_id, name and is_separated_driving_directions are required but not
     * filtered, so a NULL there fails the insert.
     */
    private fun migrateControlledObject(db: SupportSQLiteDatabase) {
        // Create controlled_object_new table with new structure
        db.execSQL("""CREATE TABLE IF NOT EXISTS `controlled_object_new`
    (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
     `external_id` TEXT NOT NULL, `name` TEXT NOT NULL,
     `is_separated_driving_directions` INTEGER NOT NULL,
     `priority` INTEGER, `maintenance_level_id` INTEGER NOT NULL,
     `road_category_id` INTEGER NOT NULL,
     `position_start` REAL NOT NULL,
     `position_start_km` INTEGER NOT NULL,
     `position_start_m` REAL NOT NULL,
     `position_finish_km` INTEGER NOT NULL,
     `position_finish_m` REAL NOT NULL,
     `updatedTs` INTEGER NOT NULL,
     FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
     FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )""")

        // Move data from old table to new one, skipping rows with nulls in now required columns
        db.execSQL("""INSERT INTO controlled_object_new
    SELECT * FROM controlled_object
        WHERE maintenance_level_id IS NOT NULL AND
        road_category_id IS NOT NULL AND
        position_start IS NOT NULL AND
        position_start_km IS NOT NULL AND
        position_start_m IS NOT NULL AND
        position_finish_km IS NOT NULL AND
        position_finish_m IS NOT NULL AND
        updatedTs IS NOT NULL""")

        // Replace old table with new one
        db.execSQL("DROP TABLE controlled_object")
        // In migrate this runs just before controlled_section, so when the sections are rebuilt
        // this table already holds only the filtered rows.
        db.execSQL("ALTER TABLE controlled_object_new RENAME TO controlled_object")

        // Create indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_external_id` ON `controlled_object` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_maintenance_level_id` ON `controlled_object` (`maintenance_level_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_road_category_id` ON `controlled_object` (`road_category_id`)")
        // priority stays nullable; inspection_type and defect_type index their priority columns
        // the same way.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_priority` ON `controlled_object` (`priority`)")
    }
}
