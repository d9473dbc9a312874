/*
 * Rebuilds the construction_element and controlled_section tables for Room's 31 to 32 upgrade so
 * that their start positions become NOT NULL, and for controlled sections the finish positions
 * too. migrate wraps both rebuilds in one transaction. Each rebuild creates a _new table, copies
 * only the rows whose required position columns are set, drops the old table, renames the new one
 * into place and recreates its indices. The indices come last because they name the final table,
 * which exists only after the rename.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration31to32 : Migration(31, 32) {

    /**
     * The tag is taken from the object's class name, so the log tag follows the class if it is
     * renamed.
     */
    private val TAG = Migration31to32::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 31 -> 32...")

        // Both rebuilds commit together. setTransactionSuccessful is reached only if neither
        // helper throws, and endTransaction in the finally block then commits. On an exception
        // everything rolls back, leaving both old tables in place.
        db.beginTransaction()
        try {
            migrateConstructionElements(db)
            migrateControlledSection(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun migrateControlledSection(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrateControlledSection: create new table")
        // The new table matches the old columns in name and position but marks all four position
        // columns NOT NULL. It adds foreign keys to controlled_object, where deletes cascade, and
        // to road_category and maintenance_level, where deletes are restricted.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `controlled_section_new`
                (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `external_id` TEXT NOT NULL,
                `controlled_object_id` INTEGER NOT NULL,
                `driving_direction` INTEGER,
                `road_category_id` INTEGER,
                `indor_road_axis_id` INTEGER,
                `is_whole_object` INTEGER NOT NULL,
                `indor_road_link_id` INTEGER,
                `maintenance_level_id` INTEGER,
                `updatedTs` INTEGER,
                `position_start_km` INTEGER NOT NULL,
                `position_start_m` REAL NOT NULL,
                `position_finish_km` INTEGER NOT NULL,
                `position_finish_m` REAL NOT NULL,
            FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
            FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
            FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )
            """.trimIndent()
        )
        Log.d(TAG, "migrateControlledSection: insert values")
        // SELECT * fills the new table by column position, so the old controlled_section must have
        // exactly these fourteen columns in this order. Rows with any null position are left out
        // and are lost once the old table is dropped; for example, a section whose
        // position_finish_m is null does not survive.
        db.execSQL(
            """
            INSERT INTO controlled_section_new
                SELECT * FROM controlled_section
                    WHERE position_start_km IS NOT NULL
                    AND position_start_m IS NOT NULL
                    AND position_finish_km IS NOT NULL
                    AND position_finish_m IS NOT NULL
            """.trimIndent()
        )

        Log.d(TAG, "migrateControlledSection: drop old table")
        // The old table must be gone before the rename, since ALTER TABLE RENAME fails while the
        // target name is still taken.
        db.execSQL("DROP TABLE controlled_section")

        Log.d(TAG, "migrateControlledSection: rename new table")
        db.execSQL("ALTER TABLE controlled_section_new RENAME TO controlled_section")

        Log.d(TAG, "migrateControlledSection: create indices")
        // Index names follow Room's index_<table>_<column> pattern. The old table's indices
        // disappeared with the DROP, so they are created again on the renamed table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_external_id` ON `controlled_section` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_controlled_object_id` " +
                "ON `controlled_section` (`controlled_object_id`)"
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_road_category_id` " +
                "ON `controlled_section` (`road_category_id`)"
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_section_maintenance_level_id` " +
                "ON `controlled_section` (`maintenance_level_id`)"
        )
    }

    private fun migrateConstructionElements(db: SupportSQLiteDatabase) {
        Log.d(TAG, "create: Create table construction_element_new")
        // Only position_start_km and position_start_m become NOT NULL here; the finish columns
        // stay nullable. Deleting a construction_element_type row cascades to its elements.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS 'construction_element_new'
            (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `external_id` TEXT NOT NULL,
            `construction_element_type_id` INTEGER NOT NULL,
            `geometry_type` INTEGER NOT NULL,
            `driving_direction` INTEGER,
            `placement` INTEGER,
            `placement_str` TEXT,
            `distance` REAL,
            `maintenance_position_km` INTEGER,
            `maintenance_position_m` REAL,
            `position_start_km` INTEGER NOT NULL,
            `position_start_m` REAL NOT NULL,
            `position_finish_km` INTEGER,
            `position_finish_m` REAL,
            `beginning` REAL,
            `ending` REAL,
            `extended_info` TEXT,
            `updatedTs` INTEGER NOT NULL DEFAULT 0,
             FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        Log.d(TAG, "migrateConstructionElements: insert values")
        // As above, SELECT * maps by position, so the old table needs these eighteen columns in
        // this order, and rows with no start position are dropped. updatedTs is NOT NULL and its
        // default of 0 applies only when the column is omitted, so every copied row needs a value
        // there.
        db.execSQL(
            """
            INSERT INTO construction_element_new
            SELECT * FROM construction_element WHERE position_start_km IS NOT NULL AND position_start_m IS NOT NULL
            """.trimIndent()
        )

        Log.d(TAG, "migrateConstructionElements: drop old table")
        db.execSQL("DROP TABLE construction_element")

        Log.d(TAG, "migrateConstructionElements: rename new table")
        db.execSQL("ALTER TABLE construction_element_new RENAME TO construction_element")

        Log.d(TAG, "migrateConstructionElements: create indices")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_external_id` " +
                "ON `construction_element` (`external_id`)"
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_construction_element_type_id` " +
                "ON `construction_element` (`construction_element_type_id`)"
        )
    }
}
