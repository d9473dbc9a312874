/*
 * Room migration from schema 25 to 26 that rebuilds planned_inspection and inspection so that
 * season becomes NOT NULL in both. Each helper follows the same sequence: it creates a replacement
 * table, sets NULL season values to 20 in the old table and copies every row with its id. It then
 * drops the old table, renames the replacement and recreates the indexes. migrate runs both
 * helpers, planned_inspection first, in one transaction, so either both tables are replaced or, if
 * any statement throws, neither is.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration25to26 : Migration(25, 26) {

    private val TAG = Migration25to26::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 25 -> 26...")

        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Migrate table planned_inspection..")
            migratePlannedInspection(db)
            Log.d(TAG, "migrate: Migrate table inspection..")
            migrateInspection(db)
            Log.d(TAG, "migrate: Fix success...")

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        Log.d(TAG, "migrate: DB migration done.")
    }

    /**
     * The main_planned_inspection_id foreign key names planned_inspection, so after the rename it
     * refers back to the same table and one planned inspection can point at another. Deleting the
     * referenced row cascades to the rows that point at it.
     */
    private fun migratePlannedInspection(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
CREATE TABLE IF NOT EXISTS `planned_inspection_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `external_id` TEXT,
    `begin_date` INTEGER NOT NULL,
    `end_date` INTEGER NOT NULL,
    `allowable_delay` INTEGER,
    `inspection_type_id` INTEGER NOT NULL,
    `season` INTEGER NOT NULL,
    `inspector_id` INTEGER,
    `counterparty_id` INTEGER,
    `comments` TEXT,
    `repeated` INTEGER NOT NULL,
    `main_planned_inspection_id` INTEGER,
    `inspection_interval` INTEGER,
    `interval_length` INTEGER,
    `date_end_repeat` INTEGER,
    `all_day` INTEGER NOT NULL,
    `updatedTs` INTEGER NOT NULL DEFAULT 0,
    FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`main_planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE
)
            """.trimIndent()
        )

        // This has to come before the copy. Inserting an explicit NULL into the NOT NULL season
        // column fails instead of using a default, so a row with season NULL is stored as 20 here
        // and then copied.
        db.execSQL(
            """
UPDATE `planned_inspection`
    SET `season` = 20 -- WINTER
    WHERE `season` IS NULL
            """.trimIndent()
        )

        // The updatedTs DEFAULT 0 is not used here, because the SELECT supplies a value for every
        // copied row.
        db.execSQL(
            """
INSERT INTO `planned_inspection_new`
    (id, external_id, begin_date, end_date, allowable_delay, inspection_type_id, season,
    inspector_id, counterparty_id, comments, repeated, main_planned_inspection_id,
    inspection_interval, interval_length, date_end_repeat, all_day, updatedTs)
SELECT
    id, external_id, begin_date, end_date, allowable_delay, inspection_type_id, season,
    inspector_id, counterparty_id, comments, repeated, main_planned_inspection_id,
    inspection_interval, interval_length, date_end_repeat, all_day, updatedTs
FROM
    `planned_inspection`
            """.trimIndent()
        )

        // The old table has to be dropped before the replacement can take its name.
        db.execSQL("DROP TABLE `planned_inspection`")
        db.execSQL("ALTER TABLE planned_inspection_new RENAME TO planned_inspection")

        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_external_id` ON `planned_inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_inspection_type_id` ON `planned_inspection` (`inspection_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_inspector_id` ON `planned_inspection` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_counterparty_id` ON `planned_inspection` (`counterparty_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_inspection_main_planned_inspection_id` ON `planned_inspection` (`main_planned_inspection_id`)")
    }

    /**
     * This follows the same sequence for inspection. Deleting a planned inspection deletes its
     * inspections, while deleting a referenced inspection type, organization or employee is
     * refused while an inspection still uses it.
     */
    private fun migrateInspection(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
CREATE TABLE IF NOT EXISTS `inspection_new` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `deleted_at_ts` INTEGER,
    `external_id` TEXT,
    `begin_date` INTEGER NOT NULL,
    `end_date` INTEGER,
    `inspection_type_id` INTEGER NOT NULL,
    `planned_inspection_id` INTEGER,
    `season` INTEGER NOT NULL,
    `counterparty_id` INTEGER,
    `inspector_id` INTEGER NOT NULL,
    `comments` TEXT,
    `updatedTs` INTEGER NOT NULL DEFAULT 0,
    FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,
    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT
)
            """.trimIndent()
        )

        // Fills season in the old table for the same reason as for planned_inspection, before the
        // copy, which would otherwise fail on NULL.
        db.execSQL(
            """
UPDATE `inspection`
    SET `season` = 20 -- WINTER
    WHERE `season` IS NULL
            """.trimIndent()
        )

        db.execSQL(
            """
INSERT INTO `inspection_new`
    (id, deleted_at_ts, external_id, begin_date, end_date, inspection_type_id,
    planned_inspection_id, season, counterparty_id, inspector_id, comments, updatedTs)
SELECT
    id, deleted_at_ts, external_id, begin_date, end_date, inspection_type_id,
    planned_inspection_id, season, counterparty_id, inspector_id, comments, updatedTs
FROM
    `inspection`
            """.trimIndent()
        )

        db.execSQL("DROP TABLE `inspection`")
        db.execSQL("ALTER TABLE inspection_new RENAME TO inspection")

        // The old indexes went away with DROP TABLE, so these five are recreated on the renamed
        // table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_planned_inspection_id` ON `inspection` (`planned_inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspection_type_id` ON `inspection` (`inspection_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_counterparty_id` ON `inspection` (`counterparty_id`)")
    }
}
