/*
 * Room migration from schema 23 to 24 that rebuilds the defect table and inverts is_real for every
 * existing row. The helper creates defect_new, copies all rows with their ids, flips is_real on
 * the copies, swaps defect_new in for defect and recreates nine indexes. migrate runs the helper
 * in a single transaction, so a failure in any step leaves the old defect table untouched.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration23to24 : Migration(23, 24) {

    private val TAG = Migration23to24::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 21 -> 22...")

        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Migrate table defect..")
            migrateDefects(db)
            Log.d(TAG, "migrate: Fix success...")

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateDefects(db: SupportSQLiteDatabase) {
        // Deleting an inspection sets inspection_id to NULL on its defects. Deleting a referenced
        // section, maintenance level, road category or defect type is refused while any defect
        // still points at it. Updates to any of those ids cascade.
        db.execSQL(
            """
CREATE TABLE IF NOT EXISTS `defect_new`
(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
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
 `is_real` INTEGER NOT NULL DEFAULT TRUE,
 `point1_location_type` TEXT,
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
  FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL,
  FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
  FOREIGN KEY(`maintenance_level_id`) REFERENCES `maintenance_level`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
  FOREIGN KEY(`road_category_id`) REFERENCES `road_category`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT,
  FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )
            """.trimIndent()
        )

        // The two column lists are matched by position, not by name, so both must keep the same
        // order. They differ from the table's own order (inspection_id before detection_date)
        // without harm, because the target columns are named.
        db.execSQL(
            """
INSERT INTO `defect_new`
    (id,external_id,inspection_id,detection_date,controlled_section_id,maintenance_level_id,
    road_category_id,driving_direction,position_on_driveway,defect_type_id,geometry_type,last_presence_status,
    is_real,point1_location_type,point1_location_km,point1_location_meter,point1_location_lat,
    point1_location_lon,point1_location_accuracy,point1_location_offset,point2_location_type,
    point2_location_km,point2_location_meter,point2_location_lat,point2_location_lon,
    point2_location_accuracy,point2_location_offset)
SELECT
    id,external_id,inspection_id,detection_date,controlled_section_id,maintenance_level_id,
    road_category_id,driving_direction,position_on_driveway,defect_type_id,geometry_type,last_presence_status,
    is_real,point1_location_type,point1_location_km,point1_location_meter,point1_location_lat,
    point1_location_lon,point1_location_accuracy,point1_location_offset,point2_location_type,
    point2_location_km,point2_location_meter,point2_location_lat,point2_location_lon,
    point2_location_accuracy,point2_location_offset
FROM
    `defect`
            """.trimIndent()
        )

        // This runs once over the whole table, after the copy, so a stored 1 becomes 0 and a 0
        // becomes 1. The DEFAULT TRUE applies only to later inserts that omit is_real, since every
        // copied row supplies its own value.
        db.execSQL(
            """
UPDATE defect_new
    SET is_real = NOT is_real
            """.trimIndent()
        )

        db.execSQL("DROP TABLE `defect`")
        db.execSQL("ALTER TABLE defect_new RENAME TO defect")

        // DROP TABLE removed the old indexes, so all nine are rebuilt on the renamed table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_external_id` ON `defect` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detection_date` ON `defect` (`detection_date`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_inspection_id` ON `defect` (`inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_controlled_section_id` ON `defect` (`controlled_section_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_maintenance_level_id` ON `defect` (`maintenance_level_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_road_category_id` ON `defect` (`road_category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_defect_type_id` ON `defect` (`defect_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_last_presence_status` ON `defect` (`last_presence_status`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_is_real` ON `defect` (`is_real`)")
    }
}
