/*
 * Upgrades the Room database schema from version 7 to 8 inside one transaction. migrate runs six
 * private steps in a fixed order. Two steps create new tables: a link table between controlled
 * sections and construction elements, and distance_mark. Four steps rebuild existing tables: each
 * creates a *_new copy, copies the chosen columns by id, drops the old table, renames the copy and
 * recreates its indexes. A column left out of a copy becomes NULL, or takes a literal where the
 * code supplies one.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * В чем изменения:
 * 1. Добавлена таблица ссылок ConstructionElement <-> ControlledSection
 * 2. Добавлена таблица DistanceMark
 * 3. Обновлены таблицы ConstructionElement, Inspection, ControlledSection, OrganizationType
 * */
object Migration7to8 : Migration(7, 8) {
    /**
     * Log tag taken from the object's simple class name, so every message here reads as coming
     * from Migration7to8.
     */
    private val TAG = Migration7to8::class.simpleName

    /**
     * Receives the version-7 database and returns normally only after all six steps are committed.
     * If any SQL statement throws, the exception propagates after the rollback in finally.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 7 -> 8...")
        // All six steps share this one transaction, so a half-migrated schema is never left
        // behind, such as a rebuilt construction_element next to an old controlled_section.
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Create table controlled_section_construction_element_ref..")
            // The link table is created before its two parent tables are rebuilt. Its foreign keys
            // name the parents by table name, so once the rebuilt copies are renamed back, those
            // copies are the tables the keys point at.
            createControlledSectionConstructionElementRef(db)
            Log.d(TAG, "migrate: Migrate table construction_element..")
            migrateConstructionElement(db)
            Log.d(TAG, "migrate: Migrate table controlled_section..")
            migrateControlledSection(db)
            Log.d(TAG, "migrate: Create table distance_mark..")
            createDistanceMark(db)
            Log.d(TAG, "migrate: Migrate table organization_type..")
            migrateOrganizationType(db)
            Log.d(TAG, "migrate: Migrate table inspection..")
            migrateInspection(db)
            Log.d(TAG, "migrate: Fix success...")
            // This line is reached only if every step above returned without throwing. Without it,
            // endTransaction would roll back the whole migration even after a clean run.
            db.setTransactionSuccessful()
        } finally {
            // Runs on both paths. It commits when the transaction is marked successful; otherwise
            // it rolls back and lets the exception continue to the caller.
            db.endTransaction()
        }
        // Logged only after a commit, because an exception from the try block skips this line.
        Log.d(TAG, "migrate: DB migration done.")
    }

    /**
     * Rebuilds inspection from nine listed columns. planned_inspection_id is left out of the
     * SELECT, so it is NULL in every copied row, which the nullable column allows.
     */
    private fun migrateInspection(db: SupportSQLiteDatabase) {
        // Removes a leftover inspection_new so the CREATE below always builds an empty table with
        // this definition, instead of being skipped by IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS `inspection_new`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `inspection_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `begin_date` INTEGER NOT NULL,\n" +
                "    `end_date` INTEGER,\n" +
                "    `inspection_type_id` INTEGER NOT NULL,\n" +
                "    `planned_inspection_id` INTEGER,\n" +
                "    `season` INTEGER,\n" +
                "    `counterparty_id` INTEGER,\n" +
                "    `inspector_id` INTEGER NOT NULL,\n" +
                "    `comments` TEXT,\n" +
                "    FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                "    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                "    FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                "    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT\n" +
                ")")
        // Copying id explicitly keeps each row's key, so rows elsewhere that reference an
        // inspection by id still match. A NULL begin_date, inspection_type_id or inspector_id in
        // an old row breaks a NOT NULL constraint here and aborts the migration.
        db.execSQL("INSERT INTO inspection_new (id, external_id, begin_date, end_date,\n" +
                "                            inspection_type_id, season, counterparty_id, inspector_id, comments)\n" +
                "        SELECT id, external_id, begin_date, end_date,\n" +
                "               inspection_type_id, season, counterparty_id, inspector_id, comments\n" +
                "            FROM inspection")
        // Dropping the old table also drops its indexes, which is why each index is created again
        // after the rename.
        db.execSQL("DROP TABLE inspection")
        db.execSQL("ALTER TABLE inspection_new RENAME TO inspection")
        // The old index names can be reused because the drop above freed them.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_planned_inspection_id` ON `inspection` (`planned_inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspection_type_id` ON `inspection` (`inspection_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_counterparty_id` ON `inspection` (`counterparty_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)")
    }

    /**
     * Rebuilds organization_type by copying all five columns, so no value is lost or defaulted.
     * The old table must have every listed column, or the INSERT fails and the transaction rolls
     * back.
     */
    private fun migrateOrganizationType(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `organization_type_new`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `organization_type_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `code` TEXT,\n" +
                "    `abbreviation` TEXT,\n" +
                "    `full_name` TEXT NOT NULL\n" +
                ")")
        // full_name is NOT NULL in the new table, so an old row with a NULL full_name makes this
        // copy fail and aborts the migration.
        db.execSQL("INSERT INTO organization_type_new (id, external_id, code, abbreviation, full_name)\n" +
                "    SELECT id, external_id, code, abbreviation, full_name\n" +
                "        FROM organization_type")
        db.execSQL("DROP TABLE organization_type")
        db.execSQL("ALTER TABLE organization_type_new RENAME TO organization_type")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_external_id` ON `organization_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_code` ON `organization_type` (`code`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_organization_type_abbreviation` ON `organization_type` (`abbreviation`)")
    }

    /**
     * Creates distance_mark from scratch. The DROP discards any existing table of that name
     * together with its rows, so the new table always starts empty.
     */
    private fun createDistanceMark(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `distance_mark`")
        // controlled_object_id must name a controlled_object row. When foreign keys are enforced,
        // deleting that object deletes its distance marks, and changing its id rewrites
        // controlled_object_id here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `distance_mark` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `controlled_object_id` INTEGER NOT NULL,\n" +
                "    `km_value` INTEGER NOT NULL,\n" +
                "    `driving_direction` INTEGER NOT NULL,\n" +
                "    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_external_id` ON `distance_mark` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_controlled_object_id` ON `distance_mark` (`controlled_object_id`)")
    }


    /**
     * Same rebuild pattern as migrateInspection. Only the listed columns are copied; the new
     * is_whole_object takes 0 and every other column takes NULL.
     */
    private fun migrateControlledSection(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `controlled_section_new`")
        // is_whole_object is NOT NULL with no default, so the INSERT below has to supply a value
        // for it explicitly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_section_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `controlled_object_id` INTEGER NOT NULL,\n" +
                "    `driving_direction` INTEGER,\n" +
                "    `road_category_id` INTEGER,\n" +
                "    `indor_road_axis_id` INTEGER,\n" +
                "    `is_whole_object` INTEGER NOT NULL,\n" +
                "    `indor_road_link_id` INTEGER,\n" +
                "    `maintenance_level_id` INTEGER,\n" +
                "    `position_start_km` INTEGER,\n" +
                "    `position_start_m` REAL,\n" +
                "    `position_finish_km` INTEGER,\n" +
                "    `position_finish_m` REAL,\n" +
                "    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                "    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                "    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT\n" +
                ")")
        db.execSQL("INSERT INTO controlled_section_new (id, external_id, controlled_object_id, driving_direction,\n" +
                "            road_category_id, indor_road_axis_id, is_whole_object, indor_road_link_id, position_start_km, position_start_m,\n" +
                "            position_finish_km, position_finish_m)\n" +
                "    SELECT  id, external_id, controlled_object_id, driving_direction,\n" +
                "            road_category_id, indor_road_axis_id, 0, indor_road_link_id, position_start_km, position_start_m,\n" +
                "            position_finish_km, position_finish_m\n" +
                "        FROM controlled_section")
        db.execSQL("DROP TABLE controlled_section")
        db.execSQL("ALTER TABLE controlled_section_new RENAME TO controlled_section")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_external_id` ON `controlled_section` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_controlled_object_id` ON `controlled_section` (`controlled_object_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_road_category_id` ON `controlled_section` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_maintenance_level_id` ON `controlled_section` (`maintenance_level_id`)")
    }

    /**
     * Rebuilds construction_element. beginning, ending and extended_info are not in the copy list,
     * so they are NULL in every migrated row. Each row keeps its id, which matters because the
     * link table created earlier refers to construction elements by id.
     */
    private fun migrateConstructionElement(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `construction_element_new`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT, `construction_element_type_id` INTEGER NOT NULL,\n" +
                "    `geometry_type` INTEGER,\n" +
                "    `driving_direction` INTEGER,\n" +
                "    `placement` INTEGER,\n" +
                "    `placement_str` TEXT,\n" +
                "    `distance` REAL,\n" +
                "    `maintenance_position_km` INTEGER,\n" +
                "    `maintenance_position_m` REAL,\n" +
                "    `beginning` REAL,\n" +
                "    `ending` REAL,\n" +
                "    `extended_info` TEXT,\n" +
                "    `position_start_km` INTEGER,\n" +
                "    `position_start_m` REAL,\n" +
                "    `position_finish_km` INTEGER,\n" +
                "    `position_finish_m` REAL,\n" +
                "    FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")")
        // construction_element_type_id is NOT NULL in the new table, so an old row with NULL there
        // aborts the copy; every other copied column is nullable.
        db.execSQL("INSERT INTO construction_element_new (id, external_id, construction_element_type_id, geometry_type, driving_direction,\n" +
                "            placement, placement_str, distance, maintenance_position_km, maintenance_position_m,\n" +
                "            position_start_km, position_start_m, position_finish_km, position_finish_m)\n" +
                "     SELECT id, external_id, construction_element_type_id, geometry_type, driving_direction,\n" +
                "            placement, placement_str, distance, maintenance_position_km, maintenance_position_m,\n" +
                "            position_start_km, position_start_m, position_finish_km, position_finish_m\n" +
                "       FROM construction_element")
        db.execSQL("DROP TABLE construction_element")
        db.execSQL("ALTER TABLE construction_element_new RENAME TO construction_element")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_external_id` ON `construction_element` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_construction_element_type_id` ON `construction_element` (`construction_element_type_id`)")
    }

    /**
     * Creates the many-to-many link between controlled sections and construction elements. It
     * starts empty, since nothing is copied into it during this migration.
     */
    private fun createControlledSectionConstructionElementRef(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `controlled_section_construction_element_ref`")
        // The composite primary key allows each section/element pair only once. When foreign keys
        // are enforced, deleting either parent row removes its links through ON DELETE CASCADE.
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_section_construction_element_ref` (\n" +
                "    `controlled_section_id` INTEGER NOT NULL,\n" +
                "    `construction_element_id` INTEGER NOT NULL,\n" +
                "    PRIMARY KEY(`controlled_section_id`,`construction_element_id`),\n" +
                "    FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                "    FOREIGN KEY(`construction_element_id`) REFERENCES `construction_element`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")")
        // Only construction_element_id gets its own index. Lookups by controlled_section_id can
        // use the primary key, whose first column it is.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_construction_element_ref_construction_element_id` ON `controlled_section_construction_element_ref` (`construction_element_id`)")
    }
}
