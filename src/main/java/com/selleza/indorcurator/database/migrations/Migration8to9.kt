/*
 * Upgrades the schema from version 8 to 9 in one transaction by rebuilding distance_mark and then
 * controlled_object. Each rebuild creates a copy, fills it, drops the old table, renames the copy
 * and recreates the indexes. distance_mark gains four NOT NULL columns that existing rows cannot
 * supply, so the copy fills them with literal values. controlled_object keeps its rows by id, with
 * position_start left NULL. A failure in either step skips setTransactionSuccessful, and
 * endTransaction then rolls back both.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration8to9 : Migration(8, 9) {
    /**
     * Log tag taken from the object's simple class name.
     */
    private val TAG = Migration8to9::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 8 -> 9...")
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Migrate table distance_mark..")
            // distance_mark is rebuilt first. Its foreign key names controlled_object by table
            // name, so it still refers to the rebuilt table once the next step renames it back.
            migrateDistanceMark(db)
            Log.d(TAG, "migrate: Migrate table controlled_object..")
            migrateControlledObject(db)
            Log.d(TAG, "migrate: Fix success...")
            // Without this mark, endTransaction rolls back both rebuilds.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateDistanceMark(db: SupportSQLiteDatabase) {
        // Clears a leftover distance_mark_new so the CREATE below is not skipped by IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS `distance_mark_new`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `distance_mark_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `controlled_object_id` INTEGER NOT NULL,\n" +
                "    `km_value` INTEGER NOT NULL,\n" +
                "    `driving_direction` INTEGER NOT NULL,\n" +
                "    `location` TEXT NOT NULL,\n" +
                "    `placement` INTEGER NOT NULL,\n" +
                "    `placement_str` TEXT NOT NULL,\n" +
                "    `distance` REAL NOT NULL,\n" +
                "    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")"
        )
        // location, placement, placement_str and distance are NOT NULL without defaults, so each
        // migrated row gets '', 0, '' and 0.0. For example, a row with id 4, km_value 12 and
        // driving_direction 1 keeps those three values and gains location '', placement 0,
        // placement_str '' and distance 0.0.
        db.execSQL(
            "INSERT INTO distance_mark_new (id, external_id, controlled_object_id, km_value, driving_direction,\n" +
                    "    location, placement, placement_str, distance)\n" +
                    "        SELECT id, external_id, controlled_object_id, km_value, driving_direction,\n" +
                    "            '', 0, '', 0.0\n" +
                    "            FROM distance_mark"
        )
        db.execSQL("DROP TABLE distance_mark")
        db.execSQL("ALTER TABLE distance_mark_new RENAME TO distance_mark")
        // The drop removed the old indexes, so both are recreated here under the same names.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_external_id` ON `distance_mark` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_controlled_object_id` ON `distance_mark` (`controlled_object_id`)")
    }

    /**
     * Rebuilds controlled_object. The SELECT fills eleven of the twelve new columns, so
     * position_start is NULL in every copied row.
     */
    private fun migrateControlledObject(db: SupportSQLiteDatabase) {
        // controlled_object table
        db.execSQL("DROP TABLE IF EXISTS `controlled_object_new`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `controlled_object_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `name` TEXT NOT NULL,\n" +
                "    `is_separated_driving_directions` INTEGER NOT NULL,\n" +
                "    `priority` INTEGER,\n" +
                "    `maintenance_level_id` INTEGER,\n" +
                "    `position_start` REAL,\n" +
                "    `road_category_id` INTEGER,\n" +
                "    `position_start_km` INTEGER,\n" +
                "    `position_start_m` REAL,\n" +
                "    `position_finish_km` INTEGER,\n" +
                "    `position_finish_m` REAL,\n" +
                "    FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                "    FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT\n" +
                ")"
        )

        // Ids are copied so that distance_mark rows and other rows referencing an object by id
        // still match. name and is_separated_driving_directions are NOT NULL, so an old row with
        // NULL in either one aborts the migration.
        db.execSQL(
            "INSERT INTO controlled_object_new (id, external_id, name, is_separated_driving_directions,\n" +
                    "    priority, maintenance_level_id, road_category_id, position_start_km,\n" +
                    "    position_start_m, position_finish_km, position_finish_m)\n" +
                    "        SELECT id, external_id, name, is_separated_driving_directions,\n" +
                    "            priority, maintenance_level_id, road_category_id, position_start_km,\n" +
                    "            position_start_m, position_finish_km, position_finish_m\n" +
                    "            FROM controlled_object"
        )
        db.execSQL("DROP TABLE controlled_object")
        db.execSQL("ALTER TABLE controlled_object_new RENAME TO controlled_object")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_external_id` ON `controlled_object` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_maintenance_level_id` ON `controlled_object` (`maintenance_level_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_road_category_id` ON `controlled_object` (`road_category_id`)")
        // Indexes priority so lookups and sorts by priority can use it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_controlled_object_controlled_priority` ON `controlled_object` (`priority`)")
    }

}
