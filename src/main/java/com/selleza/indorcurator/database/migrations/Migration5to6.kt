/*
 * Rebuilds the `defect` table for Room schema version 6 so that it gains a non-null `is_real`
 * column. `migrate` wraps the work in one transaction. `migrateTableDefect` creates a new table,
 * copies every old row into it with `is_real` set to 1, swaps it in under the old name and
 * recreates the indexes.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object Migration5to6 : Migration(5, 6) {
    /**
     * Log tag taken from the object's simple class name, used for every progress line below.
     */
    private val TAG = Migration5to6::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 5 -> 6...")
        // Makes the rebuild all-or-nothing: if any statement throws, `setTransactionSuccessful` is
        // skipped and `endTransaction` rolls back, leaving the version-5 `defect` table intact.
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Create table defect..")
            migrateTableDefect(db)

            Log.d(TAG, "migrate: Fix success...")
            db.setTransactionSuccessful()
        } finally {
            // Runs in `finally` so the transaction is closed on both success and failure, and the
            // exception still propagates to Room.
            db.endTransaction()
        }
        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateTableDefect(db: SupportSQLiteDatabase) {
        // Clears a leftover `defect_new` from an interrupted earlier run; otherwise `CREATE TABLE
        // IF NOT EXISTS` would keep a stale table and the copy could fail on duplicate ids.
        db.execSQL("DROP TABLE IF EXISTS `defect_new`")
        // Room checks the migrated table against the entity's expected schema, so column names,
        // types, nullability and foreign keys here must match it exactly.
        db.execSQL("""
        CREATE TABLE IF NOT EXISTS `defect_new` (
            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            `external_id` TEXT,
            `detection_date` INTEGER NOT NULL,
            `inspection_id` INTEGER,
            `controlled_section_id` INTEGER,
            `maintenance_level_id` INTEGER,
            `road_category_id` INTEGER,
            `driving_direction` INTEGER,
            `position_on_driveway` INTEGER,
            `defect_type_id` INTEGER,
            `geometry_type` INTEGER,
            `last_presence_status` INTEGER NOT NULL,
            `is_real` INTEGER NOT NULL,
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
            FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL ,
            FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
            FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
            FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
            FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
        )""".trimIndent())
        // Keeps each row's `id`, so rows in other tables that point at a defect still match, and
        // fills `is_real` with the constant 1. If the old table lacks any listed column, this
        // statement throws and the transaction rolls back.
        db.execSQL("""
        INSERT INTO defect_new (
            id, external_id, detection_date, inspection_id, controlled_section_id, maintenance_level_id,
            road_category_id, driving_direction, position_on_driveway, defect_type_id, geometry_type,
            last_presence_status, is_real,
            point1_location_type, point1_location_km, point1_location_meter,
            point1_location_lat, point1_location_lon, point1_location_accuracy,
            point2_location_type, point2_location_km, point2_location_meter,
            point2_location_lat, point2_location_lon, point2_location_accuracy
        )
        SELECT
            id, external_id, detection_date, inspection_id, controlled_section_id, maintenance_level_id,
            road_category_id, driving_direction, position_on_driveway, defect_type_id, geometry_type,
            last_presence_status, 1,
            point1_location_type, point1_location_km, point1_location_meter,
            point1_location_lat, point1_location_lon, point1_location_accuracy,
            point2_location_type, point2_location_km, point2_location_meter,
            point2_location_lat, point2_location_lon, point2_location_accuracy
        FROM defect""".trimIndent())
        // Dropping the old table also removes its indexes, which is why every index is recreated
        // after the rename.
        db.execSQL("DROP TABLE defect")
        // After the rename the rebuilt table takes the original name that queries and foreign keys
        // use.
        db.execSQL("ALTER TABLE defect_new RENAME TO defect")
        // Индексы
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_external_id` ON `defect` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detection_date` ON `defect` (`detection_date`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_inspection_id` ON `defect` (`inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_controlled_section_id` ON `defect` (`controlled_section_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_maintenance_level_id` ON `defect` (`maintenance_level_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_road_category_id` ON `defect` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_defect_type_id` ON `defect` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_last_presence_status` ON `defect` (`last_presence_status`)")
        // Index on the column added in this version; the other eight match the columns indexed
        // before.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_is_real` ON `defect` (`is_real`)")
    }
}
