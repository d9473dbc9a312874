/*
 * Room migration from schema 20 to 21 that rebuilds construction_element so that geometry_type is
 * NOT NULL with a default of 40. The helper creates the replacement table and fills NULL
 * geometry_type values in the old table. It then copies every row with its id, drops the old
 * table, renames the new one into place and recreates its two indexes. migrate runs all of this in
 * one transaction, which rolls back if any statement throws.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration20to21 : Migration(20, 21) {

    private val TAG = Migration20to21::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 20 -> 21...")

        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Migrate table distance_mark..")
            migrateConstructionElementFromNullToUndefined(db)
            Log.d(TAG, "migrate: Fix success...")

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateConstructionElementFromNullToUndefined(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
CREATE TABLE IF NOT EXISTS `construction_element_new`(
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT NOT NULL,
    `construction_element_type_id` INTEGER NOT NULL,
    `geometry_type` INTEGER DEFAULT 40 NOT NULL,
    `driving_direction` INTEGER,
    `placement` INTEGER,
    'placement_str' TEXT,
    `distance` REAL,
    `maintenance_position_km` INTEGER,
    `maintenance_position_m` REAL,
    `position_start_km` INTEGER,
    `position_start_m` REAL,
    `position_finish_km` INTEGER,
    `position_finish_m` REAL,
    `beginning` REAL,
    `ending` REAL,
    `extended_info` TEXT,
    FOREIGN KEY (`construction_element_type_id`) REFERENCES `construction_element_type`(`id`)
    ON UPDATE CASCADE ON DELETE CASCADE
)
            """.trimIndent()
        )

        // This must run before the copy. An explicit NULL inserted into a NOT NULL column fails
        // rather than taking the DEFAULT, so a row with geometry_type NULL becomes 40 here and
        // then copies cleanly.
        db.execSQL(
            """
UPDATE construction_element
    SET geometry_type = 40
    WHERE geometry_type IS NULL
            """.trimIndent()
        )

        // Ids are copied unchanged, so rows in other tables that refer to construction_element ids
        // still match after the swap.
        db.execSQL(
            """
INSERT INTO construction_element_new
    (id, external_id, construction_element_type_id,
    geometry_type, driving_direction, placement, placement_str, distance,
    maintenance_position_km, maintenance_position_m, position_start_km,
    position_start_m, position_finish_km, position_finish_m,
    beginning, ending, extended_info)
SELECT
    id, external_id, construction_element_type_id,
    geometry_type, driving_direction, placement, placement_str, distance,
    maintenance_position_km, maintenance_position_m, position_start_km,
    position_start_m, position_finish_km, position_finish_m,
    beginning, ending, extended_info
FROM
    construction_element
    """.trimIndent()
        )

        db.execSQL("DROP TABLE construction_element")
        db.execSQL("ALTER TABLE construction_element_new RENAME TO construction_element")

        // Dropping the old table also dropped its indexes, so both are created again on the
        // renamed table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_external_id` ON `construction_element` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_construction_element_type_id` ON `construction_element` (`construction_element_type_id`)")
    }
}
