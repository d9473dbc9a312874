/*
 * Upgrades a Room SQLite database from schema version 6 to 7 inside one transaction. migrate calls
 * one private helper per table, and the helpers share nothing but the database handle, each
 * sending plain SQL through execSQL. Only defect_type_similar_ref keeps its rows, which are copied
 * into a rebuilt table. Every other helper drops its table and recreates it empty with its foreign
 * keys and indices, so rows stored there before the upgrade are gone. If any statement throws, the
 * transaction is never marked successful and every change is rolled back.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The constructor arguments 6 and 7 are the start and end versions Room matches when it picks a
 * migration path. Being an object, one shared instance serves every database that uses it.
 */
object Migration6to7 : Migration(6, 7) {
    /**
     * Resolves to the simple class name, Migration6to7, and tags every log line below.
     */
    private val TAG: String = Migration6to7::class.java.simpleName

    /**
     * Runs the helpers in a fixed order that does not follow foreign-key dependencies: link tables
     * are created before some of the tables they reference. SQLite accepts this because a
     * REFERENCES target is only checked when rows are written. When this returns, Room compares
     * the resulting tables, columns, foreign keys and indices with its entity schema, so any SQL
     * edited here must match the entity definitions exactly or opening the database fails.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 6 -> 7...")

        // Groups every DROP, CREATE, INSERT and RENAME below, so the upgrade applies completely or
        // not at all.
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Create table defect_type_similar_ref..")
            // Runs first and is the only step that keeps existing rows. It needs the version 6
            // defect_type_similar_ref table to exist.
            migrateDefectTypeSimilarRef(db)

            Log.d(TAG, "migrate: Create table controlled_section_construction_element_type_ref..")
            createControlledSectionConstructionElementTypeRef(db)

            Log.d(TAG, "migrate: Create table planned_inspection_controlled_object_ref..")
            createPlannedInspectionControlledObjectRef(db)

            Log.d(TAG, "migrate: Create table planned_inspection_defect_types_ref..")
            createPlannedInspectionDefectTypesRef(db)

            Log.d(TAG, "migrate: Create table planned_inspection_controlled_section_ref..")
            createPlannedInspectionControlledSectionRef(db)

            Log.d(TAG, "migrate: Create table planned_inspection_construction_element_type_ref..")
            createPlannedInspectionConstructionElementTypeRef(db)

            Log.d(TAG, "migrate: Create table construction_element_type..")
            createConstructionElementType(db)

            Log.d(TAG, "migrate: Create table planned_inspection_construction_element_type..")
            createPlannedInspection(db)

            Log.d(TAG, "migrate: Create table construction_element..")
            createConstructionElement(db)

            Log.d(TAG, "migrate: Create table construction_element_group..")
            createConstructionElementGroup(db)

            Log.d(TAG, "migrate: Create table inspection_type..")
            createInspectionType(db)

            Log.d(TAG, "migrate: Create table organization..")
            createOrganization(db)

            Log.d(TAG, "migrate: Create table organization_type..")
            createOrganizationType(db)

            Log.d(TAG, "migrate: Create table employee..")
            migrateEmployee(db)

            Log.d(TAG, "migrate: Create table inspection..")
            migrateInspection(db)

            Log.d(TAG, "migrate: Fix success...")
            // Reached only when every helper returned without throwing. Without this call,
            // endTransaction would roll everything back even after a clean run.
            db.setTransactionSuccessful()

        } finally {
            // Sits in finally so the transaction is closed on both paths: committed if it was
            // marked successful, otherwise rolled back, after which the exception continues up to
            // Room.
            db.endTransaction()
        }
        // Logged only when no exception escaped the try block.
        Log.d(TAG, "migrate: DB migration done.")
    }

    /**
     * Rebuilds construction_element_type empty. When foreign keys are enforced, deleting a group
     * deletes its types. Those deletes then cascade on to construction_element rows and to both
     * link tables that reference a type.
     */
    private fun createConstructionElementType(db: SupportSQLiteDatabase) {
        // The drop discards existing rows, so the IF NOT EXISTS on the following CREATE never
        // finds a table, and the schema always comes from that statement. Every helper below
        // follows the same pattern.
        db.execSQL("DROP TABLE IF EXISTS `construction_element_type`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `construction_element_type` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `construction_element_group_id` INTEGER NOT NULL,
    `type_name` TEXT NOT NULL,
    `priority` INTEGER,
    FOREIGN KEY(`construction_element_group_id`) REFERENCES `construction_element_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        // SQLite does not index foreign-key columns by itself, so the index on
        // construction_element_group_id keeps cascade lookups from scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_external_id` ON `construction_element_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_id` ON `construction_element_type` (`construction_element_group_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_priority` ON `construction_element_type` (`priority`)")
    }

    /**
     * Every column except the id is optional text. code and abbreviation are indexed but not
     * unique, so two rows may share them.
     */
    private fun createOrganizationType(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `organization_type`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `organization_type` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `code` TEXT,
    `abbreviation` TEXT,
    `full_name` TEXT
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_external_id` ON `organization_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_code` ON `organization_type` (`code`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_abbreviation` ON `organization_type` (`abbreviation`)")
    }

    /**
     * organization_type_id may be null. ON DELETE RESTRICT refuses to delete an organization_type
     * while any organization still points at it, so such a delete must first clear or repoint
     * those rows.
     */
    private fun createOrganization(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `organization`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `organization` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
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
    FOREIGN KEY(`organization_type_id`) REFERENCES `organization_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_organization_type_id` ON `organization` (`organization_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_external_id` ON `organization` (`external_id`)")
    }

    /**
     * normative_document is not created or changed by this migration. A row with a non-null
     * normative_document_id passes the foreign-key check only if that table holds the matching id.
     * name, code and inspection_kind_name are required.
     */
    private fun createInspectionType(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `inspection_type`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `inspection_type` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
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
    FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_normative_document_id` ON `inspection_type` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_external_id` ON `inspection_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_type_priority` ON `inspection_type` (`priority`)")
    }

    /**
     * Drops the existing inspection table instead of copying its rows, so stored inspections do
     * not survive the upgrade. All three foreign keys use RESTRICT: an inspection_type,
     * organization or employee cannot be deleted while an inspection references it. Only
     * counterparty_id may be null among them.
     */
    private fun migrateInspection(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `inspection`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `inspection` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `begin_date` INTEGER NOT NULL,
    `end_date` INTEGER,
    `inspection_type_id` INTEGER NOT NULL,
    `season` INTEGER,
    `counterparty_id` INTEGER,
    `inspector_id` INTEGER NOT NULL,
    `comments` TEXT,
    FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
    FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)"""
        )
        // Each foreign-key column gets an index, so the RESTRICT check on a parent delete is a
        // lookup instead of a table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspection_type_id` ON `inspection` (`inspection_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_counterparty_id` ON `inspection` (`counterparty_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)")
    }

    /**
     * Recreates employee empty. organization_id is required, and unlike inspection, deleting the
     * owning organization cascades and removes its employees. is_inspector is a nullable INTEGER
     * with its own index.
     */
    private fun migrateEmployee(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `employee`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `employee` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `is_inspector` INTEGER,
    `organization_id` INTEGER NOT NULL,
    `department` TEXT,
    `phone` TEXT,
    FOREIGN KEY(`organization_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_organization_id` ON `employee` (`organization_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_external_id` ON `employee` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_is_inspector` ON `employee` (`is_inspector`)")
    }

    /**
     * Top of the group, type, element chain; deleting a group reaches its types and then their
     * elements through cascades. Only name is required besides the id.
     */
    private fun createConstructionElementGroup(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `construction_element_group`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `construction_element_group` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `name` TEXT NOT NULL,
    `priority` INTEGER
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_external_id` ON `construction_element_group` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_priority` ON `construction_element_group` (`priority`)")
    }

    /**
     * Only construction_element_type_id is required; every placement, distance and position column
     * is nullable. The _km columns are INTEGER and the _m columns REAL, so each position is split
     * across a pair of columns with different types.
     */
    private fun createConstructionElement(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `construction_element`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `construction_element` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `construction_element_type_id` INTEGER NOT NULL,
    `geometry_type` INTEGER,
    `driving_direction` INTEGER,
    `placement` INTEGER,
    `placement_str` TEXT,
    `distance` REAL,
    `maintenance_position_km` INTEGER,
    `maintenance_position_m` REAL,
    `position_start_km` INTEGER,
    `position_start_m` REAL,
    `position_finish_km` INTEGER,
    `position_finish_m` REAL,
    `beginning` REAL,
    `ending` REAL,
    FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_construction_element_type_id` ON `construction_element` (`construction_element_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_external_id` ON `construction_element` (`external_id`)")
    }

    /**
     * Unlike inspection, every foreign key here cascades, so deleting an inspection type, employee
     * or organization also deletes the planned inspections that reference it.
     * main_planned_inspection_id points into this same table. For example, deleting the row with
     * id 5 deletes every row whose main_planned_inspection_id is 5, and their rows in the three
     * planned_inspection link tables. repeated and all_day are NOT NULL with no default, so every
     * insert must supply them.
     */
    private fun createPlannedInspection(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `planned_inspection`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `planned_inspection` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `begin_date` INTEGER NOT NULL,
    `end_date` INTEGER NOT NULL,
    `allowable_delay` INTEGER,
    `inspection_type_id` INTEGER NOT NULL,
    `season` INTEGER,
    `inspector_id` INTEGER,
    `counterparty_id` INTEGER,
    `comments` TEXT,
    `repeated` INTEGER NOT NULL,
    `main_planned_inspection_id` INTEGER,
    `inspection_interval` INTEGER,
    `interval_length` INTEGER,
    `date_end_repeat` INTEGER,
    `all_day` INTEGER NOT NULL,
    FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`main_planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_external_id` ON `planned_inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_inspection_type_id` ON `planned_inspection` (`inspection_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_inspector_id` ON `planned_inspection` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_counterparty_id` ON `planned_inspection` (`counterparty_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_main_planned_inspection_id` ON `planned_inspection` (`main_planned_inspection_id`)")
    }

    /**
     * Many-to-many link between planned inspections and construction element types. The composite
     * primary key admits each pair once, so inserting (3, 8) a second time fails. The key's index
     * serves lookups by planned_inspection_id, and the extra index serves lookups by
     * construction_element_type_id. Rows vanish when either side is deleted.
     */
    private fun createPlannedInspectionConstructionElementTypeRef(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `planned_inspection_construction_element_type_ref`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `planned_inspection_construction_element_type_ref` (
    `planned_inspection_id` INTEGER NOT NULL,
    `construction_element_type_id` INTEGER NOT NULL,
    PRIMARY KEY(`planned_inspection_id`, `construction_element_type_id`),
    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_construction_element_type_ref_construction_element_type_id_` ON `planned_inspection_construction_element_type_ref` (`construction_element_type_id`)")
    }

    /**
     * Same two-column link layout, pairing planned inspections with controlled sections. Its
     * second-column index is created under the name written below, and Room checks indices by
     * name.
     */
    private fun createPlannedInspectionControlledSectionRef(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `planned_inspection_controlled_section_ref`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `planned_inspection_controlled_section_ref` (
    `planned_inspection_id` INTEGER NOT NULL,
    `controlled_section_id` INTEGER NOT NULL,
    PRIMARY KEY(`planned_inspection_id`, `controlled_section_id`),
    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_defect_types_ref_controlled_section_id` ON `planned_inspection_controlled_section_ref` (`controlled_section_id`)")
    }

    /**
     * Same link layout between planned inspections and defect types; one pair per row, unique by
     * the composite key.
     */
    private fun createPlannedInspectionDefectTypesRef(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `planned_inspection_defect_types_ref`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `planned_inspection_defect_types_ref` (
    `planned_inspection_id` INTEGER NOT NULL,
    `defect_type_id` INTEGER NOT NULL,
    PRIMARY KEY(`planned_inspection_id`, `defect_type_id`),
    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_defect_types_ref_defect_type_id` ON `planned_inspection_defect_types_ref` (`defect_type_id`)")
    }

    /**
     * Same link layout between planned inspections and controlled objects, indexed on
     * controlled_object_id for lookups from the object side.
     */
    private fun createPlannedInspectionControlledObjectRef(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `planned_inspection_controlled_object_ref`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `planned_inspection_controlled_object_ref` (
    `planned_inspection_id` INTEGER NOT NULL,
    `controlled_object_id` INTEGER NOT NULL,
    PRIMARY KEY(`planned_inspection_id`, `controlled_object_id`),
    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_controlled_object_ref_controlled_object_id` ON `planned_inspection_controlled_object_ref` (`controlled_object_id`)")
    }

    /**
     * Links controlled sections to construction element types. It is created before
     * construction_element_type exists, which SQLite allows because the reference is resolved only
     * when rows are written.
     */
    private fun createControlledSectionConstructionElementTypeRef(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `controlled_section_construction_element_type_ref`")
        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `controlled_section_construction_element_type_ref` (
    `controlled_section_id` INTEGER NOT NULL,
    `construction_element_type_id` INTEGER NOT NULL,
    PRIMARY KEY(`controlled_section_id`, `construction_element_type_id`),
    FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_construction_element_type_ref_construction_element_type_id` ON `controlled_section_construction_element_type_ref` (`construction_element_type_id`)")
    }

    /**
     * Rebuilds defect_type_similar_ref with a composite key and two cascading foreign keys into
     * defect_type, while keeping its rows. Both columns point at defect_type, so deleting one
     * defect type removes every pair it appears in, on either side. SQLite's ALTER TABLE cannot
     * add keys or constraints to an existing table, so the data passes through a new table that
     * then takes the old name.
     */
    private fun migrateDefectTypeSimilarRef(db: SupportSQLiteDatabase) {
        // Clears any leftover _new table, so the copy below starts from an empty table.
        db.execSQL("DROP TABLE IF EXISTS `defect_type_similar_ref_new`")

        db.execSQL(
            """    CREATE TABLE IF NOT EXISTS `defect_type_similar_ref_new` (
    `defect_type_id` INTEGER NOT NULL,
    `similar_id` INTEGER NOT NULL,
    PRIMARY KEY(`defect_type_id`, `similar_id`),
    FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`similar_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)"""
        )

        // Copies every old row by column name. If a pair appears twice in the old table, it breaks
        // the new primary key, the insert throws, and the whole migration rolls back.
        db.execSQL(
            """INSERT INTO defect_type_similar_ref_new (defect_type_id, similar_id)
SELECT defect_type_id, similar_id
FROM defect_type_similar_ref"""
        )

        // Has no IF EXISTS, so a missing old table throws and rolls everything back. Dropping the
        // table also drops its indices, which is why the index is created again after the rename.
        db.execSQL("DROP TABLE defect_type_similar_ref")
        // After the rename, the new table is the only one under the old name, with the copied rows
        // and the new constraints.
        db.execSQL("ALTER TABLE defect_type_similar_ref_new RENAME TO defect_type_similar_ref")
        // Only similar_id needs its own index; lookups by defect_type_id use the index behind the
        // composite primary key, whose first column it is.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_similar_ref_similar_id` ON `defect_type_similar_ref` (`similar_id`)")
    }
}
