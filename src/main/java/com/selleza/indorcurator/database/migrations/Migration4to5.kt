/*
 * Moves a Room-managed SQLite database from schema version 4 to version 5 inside one explicit
 * transaction. First it adds seven new tables for defects, their details and documents,
 * inspections, controlled objects and sections, and employees. Then it rebuilds twelve existing
 * reference and road-network tables under new definitions while keeping their rows and ids. Each
 * rebuild follows the same steps: drop any leftover `_new` table, create `_new`, copy the rows
 * across, drop the old table, rename `_new` into its place, and recreate the indices. If any
 * statement throws, nothing is committed and the database stays at version 4.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A singleton Migration registered for the 4 to 5 step, so Room runs it only when it opens a
 * database file whose stored version is 4 and the target is 5.
 */
object Migration4to5 : Migration(4, 5) {

    /**
     * Holds the class's simple name, used as the log tag for every Log.d call in this migration.
     */
    private val TAG = Migration4to5::class.simpleName

    /**
     * Calls every step in a fixed sequence on the one database handle. Each helper throws on the
     * first failing statement, which skips all later steps and the success mark, so no partial
     * schema is committed.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 4 -> 5...")
        // Opens the transaction that every create, copy, drop and rename below runs in, so the
        // whole upgrade commits or rolls back as one unit.
        db.beginTransaction()
        try {

            Log.d(TAG, "migrate: Create table defect..")
            // The defect table declares foreign keys to inspection and controlled_section before
            // those tables exist. SQLite only resolves a parent table by name when child rows are
            // written, so declaring them in this order is accepted.
            createTableDefect(db)

            Log.d(TAG, "migrate: Create table defect_detail..")
            createTableDefectDetail(db)

            Log.d(TAG, "migrate: Create table defect_document..")
            createTableDefectDocument(db)

            Log.d(TAG, "migrate: Create table inspection..")
            createTableInspection(db)

            Log.d(TAG, "migrate: Create table controlled_object..")
            createTableControlledObject(db)

            Log.d(TAG, "migrate: Create table controlled_section..")
            createTableControlledSection(db)

            Log.d(TAG, "migrate: Create table employee..")
            createTableEmployee(db)

            Log.d(TAG, "migrate: Migrate table defect_type..")
            // From here each step rebuilds an existing table rather than altering it, because
            // SQLite cannot change column constraints or foreign keys in place. Every step copies
            // ids explicitly, so rows in other tables that point at those ids still match after
            // the rebuild.
            migrateTableDefectType(db)

            Log.d(TAG, "migrate: Migrate table normative_document..")
            migrateTableNormativeDocument(db)

            Log.d(TAG, "migrate: Migrate table liquidation_term..")
            migrateTableLiquidationTerm(db)

            Log.d(TAG, "migrate: Migrate table maintenance_criterion..")
            migrateTableMaintenanceCriterion(db)

            Log.d(TAG, "migrate: Migrate table maintenance_unit..")
            migrateTableMeasurementUnit(db)

            Log.d(TAG, "migrate: Migrate table road_category..")
            migrateTableRoadCategory(db)

            Log.d(TAG, "migrate: Migrate table defect_type_group..")
            migrateTableDefectTypeGroup(db)

            Log.d(TAG, "migrate: Migrate table defect_type_similar_ref..")
            migrateTableDefectTypeSimilarRef(db)

            Log.d(TAG, "migrate: Migrate table maintenance_level..")
            migrateTableMaintenanceLevel(db)

            Log.d(TAG, "migrate: Migrate table road..")
            migrateTableRoad(db)

            Log.d(TAG, "migrate: Migrate table path..")
            migrateTablePath(db)

            Log.d(TAG, "migrate: Migrate table link..")
            migrateTableLink(db)

            Log.d(TAG, "migrate: Migrate table axis..")
            migrateTableAxis(db)

            Log.d(TAG, "migrate: Fix success...")
            // Reached only after every step above has returned without throwing; without this
            // call, endTransaction discards all the changes.
            db.setTransactionSuccessful()
        } finally {
            // Runs on both success and failure: it commits if the transaction was marked
            // successful, otherwise it rolls back and the exception keeps propagating to Room.
            db.endTransaction()
        }
        // Not logged when a step throws, because the exception leaves the method through the
        // finally block first.
        Log.d(TAG, "migrate: DB migration done.")
    }


    /**
     * Creates the central defect table. Each row links to a section, maintenance level, road
     * category and defect type, and stores the same six location fields for two points. IF NOT
     * EXISTS leaves any existing table of this name unchanged, including its columns.
     */
    private fun createTableDefect(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `defect` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `detection_date` INTEGER NOT NULL,
    `inspection_id` INTEGER,
    `controlled_section_id` INTEGER NOT NULL,
    `maintenance_level_id` INTEGER NOT NULL,
    `road_category_id` INTEGER NOT NULL,
    `driving_direction` INTEGER,
    `position_on_driveway` INTEGER,
    `defect_type_id` INTEGER NOT NULL,
    `geometry_type` INTEGER,
    `last_presence_status` INTEGER NOT NULL,
    `indor_road_defect_id` INTEGER,
    `point1_location_type` TEXT,
    `point1_location_km` INTEGER,
    `point1_location_meter` REAL,
    `point1_location_lat` REAL,
    `point1_location_lon` REAL,
    `point1_location_accuracy` REAL,
    `point2_location_type` TEXT,
    `point2_location_km` INTEGER,
    `point2_location_meter` REAL,
    `point2_location_lat` REAL,
    `point2_location_lon` REAL,
    `point2_location_accuracy` REAL,
    FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL,
    FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_external_id` ON `defect` (`external_id`)")
        // With RESTRICT on the section, level, category and type keys, a parent row cannot be
        // deleted while a defect still points at it. Deleting an inspection instead sets the
        // defect's inspection_id to NULL. ON UPDATE CASCADE rewrites the child id when a parent id
        // changes, for example from 5 to 9.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_inspection_id` ON `defect` (`inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_maintenance_level_id` ON `defect` (`maintenance_level_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_road_category_id` ON `defect` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_controlled_section_id` ON `defect` (`controlled_section_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_defect_type_id` ON `defect` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detection_date` ON `defect` (`detection_date`)")
    }

    /**
     * Creates defect_detail, holding one row per update of a defect. ON DELETE CASCADE on
     * defect_id deletes a defect's details together with the defect, while an employee referenced
     * as inspector_id cannot be deleted.
     */
    private fun createTableDefectDetail(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `defect_detail` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT, `defect_id` INTEGER NOT NULL,
    `update_date` INTEGER NOT NULL,
    `inspector_id` INTEGER NOT NULL,
    `defect_value1` REAL NOT NULL,
    `defect_value2` REAL,
    `liquidation_date` INTEGER NOT NULL,
    `comments` TEXT,
    `defect_presence` INTEGER,
    `point1_location_type` TEXT,
    `point1_location_km` INTEGER,
    `point1_location_meter` REAL,
    `point1_location_lat` REAL,
    `point1_location_lon` REAL,
    `point1_location_accuracy` REAL,
    `point2_location_type` TEXT,
    `point2_location_km` INTEGER,
    `point2_location_meter` REAL,
    `point2_location_lat` REAL,
    `point2_location_lon` REAL,
    `point2_location_accuracy` REAL,
    FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_external_id` ON `defect_detail` (`external_id`)")
        // These indices back the foreign-key columns and update_date, so looking up details by
        // defect or inspector and ordering them by update time avoids full table scans.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_defect_id` ON `defect_detail` (`defect_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_inspector_id` ON `defect_detail` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detail_update_date` ON `defect_detail` (`update_date`)")
    }

    /**
     * Creates defect_document, linking files to a defect. Rows are deleted together with their
     * defect through ON DELETE CASCADE.
     */
    private fun createTableDefectDocument(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `defect_document` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `defect_id` INTEGER NOT NULL,
    `filename` TEXT NOT NULL, FOREIGN KEY(`defect_id`) REFERENCES `defect`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)
""".trimIndent()
        )


        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_document_external_id` ON `defect_document` (`external_id`)")
        // The unique index means no two document rows can share a filename; inserting a second row
        // with the same filename throws a constraint error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_defect_document_filename` ON `defect_document` (`filename`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_document_defect_id` ON `defect_document` (`defect_id`)")
    }

    /**
     * Creates inspection, where inspector_id must reference an employee row and blocks deleting
     * that employee. end_date and season may be NULL.
     */
    private fun createTableInspection(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `inspection` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `begin_date` INTEGER NOT NULL,
    `end_date` INTEGER, `season` INTEGER,
    `inspector_id` INTEGER NOT NULL,
    `comments` TEXT, FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )


        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)")
    }

    /**
     * Creates controlled_object. Its optional maintenance level and road category references stay
     * NULL when unset; when set, the referenced rows cannot be deleted.
     */
    private fun createTableControlledObject(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `controlled_object` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT, `name` TEXT NOT NULL,
    `is_separated_driving_directions` INTEGER NOT NULL,
    `priority` INTEGER,
    `maintenance_level_id` INTEGER,
    `road_category_id` INTEGER,
    `position_start_km` INTEGER,
    `position_start_m` REAL,
    `position_finish_km` INTEGER,
    `position_finish_m` REAL,
    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )


        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_external_id` ON `controlled_object` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_maintenance_level_id` ON `controlled_object` (`maintenance_level_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_road_category_id` ON `controlled_object` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_priority` ON `controlled_object` (`priority`)")
    }

    /**
     * Creates controlled_section. Deleting a controlled object also deletes its sections through
     * ON DELETE CASCADE, while category and level references block deletion of the rows they point
     * at.
     */
    private fun createTableControlledSection(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `controlled_section` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `controlled_object_id` INTEGER NOT NULL,
    `driving_direction` INTEGER,
    `road_category_id` INTEGER,
    `indor_road_axis_id` INTEGER,
    `indor_road_link_id` INTEGER,
    `position_start_km` INTEGER,
    `position_start_m` REAL,
    `position_finish_km` INTEGER,
    `position_finish_m` REAL,
    `maintenance_level_id` INTEGER,
    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )


        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_external_id` ON `controlled_section` (`external_id`)")
        // Because this index is unique, each controlled object can have at most one section row;
        // inserting a second section for the same controlled_object_id throws.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_controlled_section_controlled_object_id` ON `controlled_section` (`controlled_object_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_road_category_id` ON `controlled_section` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_maintenance_level_id` ON `controlled_section` (`maintenance_level_id`)")
    }

    /**
     * Creates employee, the parent of defect_detail.inspector_id and inspection.inspector_id. It
     * has no foreign keys of its own.
     */
    private fun createTableEmployee(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `employee` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT, `is_inspector` INTEGER,
    `department` TEXT,
    `phone` TEXT
)
""".trimIndent()
        )


        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_external_id` ON `employee` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_is_inspector` ON `employee` (`is_inspector`)")
    }

    /**
     * Rebuilds defect_type with foreign keys to normative_document, defect_type_group and
     * measurement_unit; two separate keys point at measurement_unit, one for each criterion unit.
     */
    private fun migrateTableDefectType(db: SupportSQLiteDatabase) {
        // Clears any defect_type_new left over, so the CREATE below always starts from an empty
        // table with exactly this definition.
        db.execSQL(
            """DROP TABLE IF EXISTS `defect_type_new`"""
        )

        // IF NOT EXISTS cannot skip this statement in practice, because the line above has just
        // dropped any table of this name.
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `defect_type_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `normative_document_id` INTEGER NOT NULL,
    `defect_type_group_id` INTEGER,
    `season` INTEGER,
    `code` TEXT NOT NULL,
    `name` TEXT NOT NULL,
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
    FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`defect_type_group_id`) REFERENCES `defect_type_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`primary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`secondary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )


        // Migrate data
        db.execSQL("""INSERT INTO defect_type_new (
    id, external_id, normative_document_id, defect_type_group_id, season, code, name, short_name, description, priority, withdrawal_ratio12, withdrawal_ratio35, score, common_liquidation_term_value,
    common_liquidation_term_unit, not_allowed_for_all_categories, primary_criterion_name, primary_criterion_unit_id, secondary_criterion_name, secondary_criterion_unit_id
)
SELECT
   id, external_id, normative_document_id, defect_type_group_id, season, code, name, short_name, description, priority, withdrawal_ratio12, withdrawal_ratio35, score, common_liquidation_term_value,
   common_liquidation_term_unit, not_allowed_for_all_categories, primary_criterion_name, primary_criterion_unit_id, secondary_criterion_name, secondary_criterion_unit_id
FROM defect_type""")


        // The INSERT above fails with an error if the old table lacks any listed column, or if a
        // NOT NULL column such as code or name holds NULL. In either case the whole migration
        // rolls back before this drop. Dropping the table also drops its indices, which is why
        // they are recreated below.
        db.execSQL("""DROP TABLE defect_type""")
        // Indices are created only after this rename, so their ON clauses name the final table
        // rather than defect_type_new.
        db.execSQL("""ALTER TABLE defect_type_new RENAME TO defect_type""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_external_id` ON `defect_type` (`external_id`)")
        // These indices cover the foreign-key columns and the code, name, season and priority
        // columns. Each name matches the one the dropped table's index would have had.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_normative_document_id` ON `defect_type` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_defect_type_group_id` ON `defect_type` (`defect_type_group_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_season` ON `defect_type` (`season`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_code` ON `defect_type` (`code`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_name` ON `defect_type` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_priority` ON `defect_type` (`priority`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_primary_criterion_unit_id` ON `defect_type` (`primary_criterion_unit_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_secondary_criterion_unit_id` ON `defect_type` (`secondary_criterion_unit_id`)")
    }

    /**
     * Rebuilds normative_document, the parent table for defect_type, defect_type_group and
     * maintenance_level. short_name must be non-null in every copied row.
     */
    private fun migrateTableNormativeDocument(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `normative_document_new`"""

        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `normative_document_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `short_name` TEXT NOT NULL,
    `full_name` TEXT,
    `url` TEXT,
    `priority` INTEGER
)
""".trimIndent()
        )

        // Copies ids along with the data, so defect_type.normative_document_id values keep
        // pointing at the same documents. With AUTOINCREMENT, the next generated id continues
        // above the largest copied id.
        db.execSQL("""INSERT INTO normative_document_new (
    id, external_id, short_name, full_name, url, priority
)
SELECT
   id, external_id, short_name, full_name, url, priority
FROM normative_document""")

        db.execSQL("""DROP TABLE normative_document""")
        db.execSQL("""ALTER TABLE normative_document_new RENAME TO normative_document""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_normative_document_external_id` ON `normative_document` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_normative_document_priority` ON `normative_document` (`priority`)")
    }

    /**
     * Rebuilds liquidation_term, which holds one value per defect type and road category. The rows
     * are deleted together with their defect type, while a referenced road category cannot be
     * deleted.
     */
    private fun migrateTableLiquidationTerm(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `liquidation_term_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `liquidation_term_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `defect_type_id` INTEGER NOT NULL,
    `road_category_id` INTEGER NOT NULL,
    `value` INTEGER NOT NULL,
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )

        db.execSQL("""INSERT INTO liquidation_term_new (
    id, external_id, defect_type_id, road_category_id, value
)
SELECT
   id, external_id, defect_type_id, road_category_id, value
FROM liquidation_term""")

        db.execSQL("""DROP TABLE liquidation_term""")
        db.execSQL("""ALTER TABLE liquidation_term_new RENAME TO liquidation_term""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_external_id` ON `liquidation_term` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_defect_type_id` ON `liquidation_term` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_liquidation_term_road_category_id` ON `liquidation_term` (`road_category_id`)")
    }

    /**
     * Rebuilds maintenance_criterion, keyed by defect type and parameter_no. road_category_id and
     * maintenance_level_id may be NULL, and when set they block deletion of the referenced rows.
     */
    private fun migrateTableMaintenanceCriterion(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `maintenance_criterion_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `maintenance_criterion_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `defect_type_id` INTEGER NOT NULL,
    `parameter_no` INTEGER NOT NULL,
    `road_category_id` INTEGER,
    `maintenance_level_id` INTEGER,
    `value` REAL,
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
""".trimIndent()
        )

        db.execSQL("""INSERT INTO maintenance_criterion_new (
    id, external_id, defect_type_id, parameter_no, road_category_id, maintenance_level_id, value
)
SELECT
   id, external_id, defect_type_id, parameter_no, road_category_id, maintenance_level_id, value
FROM maintenance_criterion""")

        db.execSQL("""DROP TABLE maintenance_criterion""")
        db.execSQL("""ALTER TABLE maintenance_criterion_new RENAME TO maintenance_criterion""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_external_id` ON `maintenance_criterion` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_defect_type_id` ON `maintenance_criterion` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_road_category_id` ON `maintenance_criterion` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_criterion_maintenance_level_id` ON `maintenance_criterion` (`maintenance_level_id`)")
    }

    /**
     * Rebuilds measurement_unit, the table that both criterion-unit columns of defect_type refer
     * to.
     */
    private fun migrateTableMeasurementUnit(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `measurement_unit_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `measurement_unit_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `short_name` TEXT NOT NULL,
    `full_name1` TEXT
)
""".trimIndent()
        )
        db.execSQL("""INSERT INTO measurement_unit_new (
    id, external_id, short_name, full_name1
)
SELECT
   id, external_id, short_name, full_name1
FROM measurement_unit""")


        db.execSQL("""DROP TABLE measurement_unit""")
        db.execSQL("""ALTER TABLE measurement_unit_new RENAME TO measurement_unit""")


        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_measurement_unit_external_id` ON `measurement_unit` (`external_id`)")
        // The unique index is built over the copied rows, so if two old rows share a short_name
        // this statement throws and the whole migration rolls back.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_measurement_unit_short_name` ON `measurement_unit` (`short_name`)")
    }

    /**
     * Rebuilds road_category, which is referenced from defect, controlled_object,
     * controlled_section, liquidation_term and maintenance_criterion.
     */
    private fun migrateTableRoadCategory(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `road_category_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `road_category_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `name` TEXT NOT NULL,
    `description` TEXT,
    `priority` INTEGER
)
""".trimIndent()
        )

        db.execSQL("""INSERT INTO road_category_new (
    id, external_id, name, description, priority
)
SELECT
   id, external_id, name, description, priority
FROM road_category""")


        db.execSQL("""DROP TABLE road_category""")
        db.execSQL("""ALTER TABLE road_category_new RENAME TO road_category""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_external_id` ON `road_category` (`external_id`)")
        // Like the measurement_unit short_name index, this unique index fails on duplicate names
        // already in the copied data, and that undoes the entire migration.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_road_category_name` ON `road_category` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_priority` ON `road_category` (`priority`)")
    }

    /**
     * Rebuilds defect_type_group. Every group must belong to a normative document and is deleted
     * together with it through ON DELETE CASCADE.
     */
    private fun migrateTableDefectTypeGroup(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `defect_type_group_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `defect_type_group_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `normative_document_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `season` INTEGER,
    FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)
""".trimIndent()
        )

        db.execSQL("""INSERT INTO defect_type_group_new (
    id, external_id, normative_document_id, name, season
)
SELECT
   id, external_id, normative_document_id, name, season
FROM defect_type_group""")


        db.execSQL("""DROP TABLE defect_type_group""")
        db.execSQL("""ALTER TABLE defect_type_group_new RENAME TO defect_type_group""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_external_id` ON `defect_type_group` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_normative_document_id` ON `defect_type_group` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_name` ON `defect_type_group` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_season` ON `defect_type_group` (`season`)")
    }

    private fun migrateTableDefectTypeSimilarRef(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `defect_type_similar_ref_new`"""
        )

        // The composite primary key allows each pair of defect types at most once; inserting the
        // pair (3, 7) twice throws, while (7, 3) is a different row. Deleting either defect type
        // deletes the pair.
        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `defect_type_similar_ref_new` (
    `defect_type_id` INTEGER NOT NULL,
    `similar_id` INTEGER NOT NULL,
    PRIMARY KEY(`defect_type_id`, `similar_id`),
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,
    FOREIGN KEY(`similar_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)
""".trimIndent()
        )

        // The old table's id column supplies defect_type_id, and similar_id is copied unchanged.
        db.execSQL("""INSERT INTO defect_type_similar_ref_new (
    defect_type_id, similar_id
)
SELECT
   id, similar_id
FROM defect_type_similar_ref""")


        db.execSQL("""DROP TABLE defect_type_similar_ref""")
        db.execSQL("""ALTER TABLE defect_type_similar_ref_new RENAME TO defect_type_similar_ref""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_similar_ref_similar_id` ON `defect_type_similar_ref` (`similar_id`)")
    }

    /**
     * Rebuilds maintenance_level, now tied to a normative document that it is deleted together
     * with. name must be non-null for every copied row.
     */
    private fun migrateTableMaintenanceLevel(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `maintenance_level_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `maintenance_level_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `normative_document_id` INTEGER NOT NULL,
    `name` TEXT NOT NULL, `priority` INTEGER,
    FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)
""".trimIndent()
        )

        db.execSQL("""INSERT INTO maintenance_level_new (
    id, external_id, normative_document_id, name
)
SELECT
   id, external_id, normative_document_id, name
FROM maintenance_level""")


        db.execSQL("""DROP TABLE maintenance_level""")
        db.execSQL("""ALTER TABLE maintenance_level_new RENAME TO maintenance_level""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_external_id` ON `maintenance_level` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_normative_document_id` ON `maintenance_level` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_maintenance_level_priority` ON `maintenance_level` (`priority`)")
    }

    /**
     * Rebuilds road. The new definition declares no foreign keys, so category_id and status_id are
     * stored as plain integers that SQLite does not check against any table.
     */
    private fun migrateTableRoad(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `road_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `road_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `name` TEXT NOT NULL,
    `full_name` TEXT,
    `account_number` TEXT,
    `cipher_id` TEXT,
    `status_id` INTEGER NOT NULL,
    `category_id` INTEGER,
    `real_right` TEXT,
    `resolved_use` TEXT,
    `notes` TEXT,
    `registration_begin_date` INTEGER,
    `registration_end_date` INTEGER,
    `external_id` TEXT
)
""".trimIndent()
        )

        db.execSQL("""INSERT INTO road_new (
    id, name, full_name, account_number, account_number, cipher_id, status_id, category_id, real_right, resolved_use, notes, registration_begin_date, registration_end_date, external_id
)
SELECT
   id, name, full_name, account_number, account_number, cipher_id, status_id, category_id, real_right, resolved_use, notes, registration_begin_date, registration_end_date, external_id
FROM road""")


        db.execSQL("""DROP TABLE road""")
        db.execSQL("""ALTER TABLE road_new RENAME TO road""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_name` ON `road` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_full_name` ON `road` (`full_name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_account_number` ON `road` (`account_number`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_cipher_id` ON `road` (`cipher_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_status_id` ON `road` (`status_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_id` ON `road` (`category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_external_id` ON `road` (`external_id`)")
    }

    /**
     * Rebuilds path. road_id is NOT NULL but declares no foreign key, so it is not checked against
     * the road table.
     */
    private fun migrateTablePath(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `path_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `path_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `road_id` INTEGER NOT NULL,
    `name` TEXT,
    `path_type` INTEGER NOT NULL,
    `notes` TEXT,
    `external_id` TEXT
)
""".trimIndent()
        )


        db.execSQL("""INSERT INTO path_new (
    id, road_id, name, path_type, notes, external_id
)
SELECT
   id, road_id, name, path_type, notes, external_id
FROM path""")


        db.execSQL("""DROP TABLE path""")
        db.execSQL("""ALTER TABLE path_new RENAME TO path""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_road_id` ON `path` (`road_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_name` ON `path` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_path_type` ON `path` (`path_type`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_external_id` ON `path` (`external_id`)")
    }

    /**
     * Rebuilds link, the largest reference table here. The start and end node ids and uuids,
     * position and ending must all be non-null in every copied row, or the copy throws.
     */
    private fun migrateTableLink(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `link_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `link_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `axis_id` INTEGER NOT NULL,
    `name` TEXT,
    `link_description` TEXT,
    `traffic_direction` INTEGER NOT NULL,
    `start_node_id` INTEGER NOT NULL,
    `start_node_uuid` TEXT NOT NULL,
    `end_node_id` INTEGER NOT NULL,
    `end_node_uuid` TEXT NOT NULL,
    `position` REAL NOT NULL,
    `ending` REAL NOT NULL,
    `length` REAL,
    `has_geometry` INTEGER,
    `geometry_x_min` REAL,
    `geometry_y_min` REAL,
    `geometry_x_max` REAL,
    `geometry_y_max` REAL,
    `geometry` TEXT,
    `registration_begin_date` INTEGER,
    `registration_end_date` INTEGER,
    `maintenance_position_description` TEXT,
    `maintenance_position_km` INTEGER,
    `maintenance_position_m` REAL,
    `external_id` TEXT
)
""".trimIndent()
        )

        // Lists all 24 columns in the same order on both sides, so each value lands in the column
        // of the same name and the row ids stay the same.
        db.execSQL("""INSERT INTO link_new (
    id, axis_id, name, link_description, traffic_direction, start_node_id, start_node_uuid, end_node_id, end_node_uuid, position,
    ending, length, has_geometry, geometry_x_min, geometry_y_min, geometry_x_max, geometry_y_max, geometry, registration_begin_date,
    registration_end_date, maintenance_position_description, maintenance_position_km, maintenance_position_m, external_id
)
SELECT
    id, axis_id, name, link_description, traffic_direction, start_node_id, start_node_uuid, end_node_id, end_node_uuid, position,
    ending, length, has_geometry, geometry_x_min, geometry_y_min, geometry_x_max, geometry_y_max, geometry, registration_begin_date,
    registration_end_date, maintenance_position_description, maintenance_position_km, maintenance_position_m, external_id
FROM link""")


        db.execSQL("""DROP TABLE link""")
        db.execSQL("""ALTER TABLE link_new RENAME TO link""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_axis_id` ON `link` (`axis_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_name` ON `link` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_has_geometry` ON `link` (`has_geometry`)")
        // Each edge of the geometry bounding box has its own index, so range filters on any one of
        // x_min, y_min, x_max or y_max can use an index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_x_min` ON `link` (`geometry_x_min`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_y_min` ON `link` (`geometry_y_min`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_x_max` ON `link` (`geometry_x_max`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_y_max` ON `link` (`geometry_y_max`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_start_node_id` ON `link` (`start_node_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_start_node_uuid` ON `link` (`start_node_uuid`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_end_node_id` ON `link` (`end_node_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_end_node_uuid` ON `link` (`end_node_uuid`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_external_id` ON `link` (`external_id`)")
    }

    /**
     * Rebuilds axis, which refers to its path only through the unchecked integer path_id. This is
     * the last step before the transaction is marked successful.
     */
    private fun migrateTableAxis(db: SupportSQLiteDatabase) {
        db.execSQL(
            """DROP TABLE IF EXISTS `axis_new`"""
        )

        db.execSQL(
            """
    CREATE TABLE IF NOT EXISTS `axis_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `path_id` INTEGER NOT NULL,
    `name` TEXT,
    `folder_id` INTEGER,
    `number` INTEGER,
    `axis_type` INTEGER,
    `position` REAL,
    `ending` REAL,
    `external_id` TEXT
)
""".trimIndent()
        )

        // Carries over all nine columns with the original ids, so link.axis_id values still point
        // at the same axis rows after the rebuild.
        db.execSQL("""INSERT INTO axis_new (
    id, path_id, name, folder_id, number, axis_type, position, ending, external_id
)
SELECT
    id, path_id, name, folder_id, number, axis_type, position, ending, external_id
FROM axis""")


        db.execSQL("""DROP TABLE axis""")
        db.execSQL("""ALTER TABLE axis_new RENAME TO axis""")

        // Create indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_path_id` ON `axis` (`path_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_name` ON `axis` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_folder_id` ON `axis` (`folder_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_axis_type` ON `axis` (`axis_type`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_external_id` ON `axis` (`external_id`)")
    }
}
