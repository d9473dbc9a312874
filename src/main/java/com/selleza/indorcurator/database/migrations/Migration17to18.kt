/*
 * Upgrades the schema from version 17 to 18 by rebuilding distance_mark inside one transaction to
 * add two coordinate columns, longitude and latitude. The rebuild creates a _new table, copies the
 * rows, drops the old table, renames the new one and recreates the indexes.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration17to18: Migration(17, 18) {

    private val TAG: String? = Migration17to18::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 17 -> 18...")
        // A failure during the rebuild skips setTransactionSuccessful, so endTransaction rolls the
        // table back to its version 17 form.
        db.beginTransaction()
        try {

            Log.d(TAG, "migrate: Migrate table distance_mark..")
            migrateDistanceMarks(db)

            Log.d(TAG, "migrate: Fix success...")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateDistanceMarks(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `distance_mark_new`")
        // longitude and latitude are NOT NULL with DEFAULT 0, so rows inserted without coordinates
        // get 0; location likewise defaults to an empty string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `distance_mark_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `controlled_object_id` INTEGER NOT NULL,\n" +
                "    `km_value` INTEGER NOT NULL,\n" +
                "    `driving_direction` INTEGER NOT NULL,\n" +
                "    `location` TEXT NOT NULL DEFAULT '',\n" +
                "    `longitude` REAL NOT NULL DEFAULT 0,\n" +
                "    `latitude` REAL NOT NULL DEFAULT 0,\n" +
                "    `placement` INTEGER NOT NULL,\n" +
                "    `placement_str` TEXT NOT NULL,\n" +
                "    `distance` REAL NOT NULL,\n" +
                "    FOREIGN KEY(`controlled_object_id`) REFERENCES `controlled_object`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")"
        )

        // The SELECT supplies a literal 0 for both coordinates, so every migrated mark starts at
        // 0, 0, while all other columns, id included, keep their values.
        db.execSQL("INSERT INTO distance_mark_new (id, external_id, controlled_object_id, km_value, driving_direction, location, longitude, latitude, placement, placement_str, distance)\n" +
                "        SELECT id, external_id, controlled_object_id, km_value, driving_direction, location, 0, 0, placement, placement_str, distance\n" +
                "            FROM distance_mark")
        // Dropping the old table also drops its indexes, which is why they are created again after
        // the rename.
        db.execSQL("DROP TABLE distance_mark")
        db.execSQL("ALTER TABLE distance_mark_new RENAME TO distance_mark")

        //indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_external_id` ON `distance_mark` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_controlled_object_id` ON `distance_mark` (`controlled_object_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_longitude` ON `distance_mark` (`longitude`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_distance_mark_latitude` ON `distance_mark` (`latitude`)")
    }
}
