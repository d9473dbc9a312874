/*
 * Upgrades the schema from version 9 to 10 by rebuilding inspection inside one transaction. The
 * new table adds a nullable deleted_at_ts column and makes planned_inspection_id NOT NULL.
 * Existing rows are copied by id, the old table is dropped, the copy is renamed and its five
 * indexes are recreated. If any statement throws, endTransaction rolls the rebuild back.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration9to10 : Migration(9, 10) {
    private val TAG = Migration9to10::class.simpleName
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 9 -> 10...")
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Migrate table inspection..")
            migrateInspections(db)
            Log.d(TAG, "migrate: Fix success...")
            // Marks the rebuild for commit; this line is reached only when every statement above
            // succeeded.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateInspections(db: SupportSQLiteDatabase) {
        // Removes a leftover inspection_new so the CREATE below starts empty and is not skipped by
        // IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS `inspection_new`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `inspection_new` (\n" +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "    `deleted_at_ts` INTEGER,\n" +
                    "    `external_id` TEXT,\n" +
                    "    `begin_date` INTEGER NOT NULL,\n" +
                    "    `end_date` INTEGER,\n" +
                    "    `inspection_type_id` INTEGER NOT NULL,\n" +
                    "    `planned_inspection_id` INTEGER NOT NULL,\n" +
                    "    `season` INTEGER,\n" +
                    "    `counterparty_id` INTEGER,\n" +
                    "    `inspector_id` INTEGER NOT NULL,\n" +
                    "    `comments` TEXT,\n" +
                    "    FOREIGN KEY(`inspection_type_id`) REFERENCES `inspection_type`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                    "    FOREIGN KEY(`planned_inspection_id`) REFERENCES `planned_inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                    "    FOREIGN KEY(`counterparty_id`) REFERENCES `organization`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                    "    FOREIGN KEY(`inspector_id`) REFERENCES `employee`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )"
        )
        // deleted_at_ts is not in the column list, so it is NULL for every copied row.
        // planned_inspection_id is now NOT NULL, so any inspection whose planned_inspection_id is
        // NULL fails the insert and the whole migration rolls back. A NULL begin_date,
        // inspection_type_id or inspector_id does the same.
        db.execSQL(
            "INSERT INTO inspection_new (id, external_id, begin_date, end_date, inspection_type_id," +
                    "planned_inspection_id,season,counterparty_id,inspector_id,comments)\n" +
                    "        SELECT id, external_id, begin_date, end_date, inspection_type_id, planned_inspection_id, season," +
                    "counterparty_id, inspector_id,comments\n" +
                    "            FROM inspection"
        )
        // Dropping inspection also drops its indexes, so all five are created again after the
        // rename, under the same names.
        db.execSQL("DROP TABLE inspection")
        db.execSQL("ALTER TABLE inspection_new RENAME TO inspection")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_external_id` ON `inspection` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspector_id` ON `inspection` (`inspector_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_planned_inspection_id` ON `inspection` (`planned_inspection_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_inspection_type_id` ON `inspection` (`inspection_type_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_inspection_counterparty_id` ON `inspection` (`counterparty_id`)")
    }
}
