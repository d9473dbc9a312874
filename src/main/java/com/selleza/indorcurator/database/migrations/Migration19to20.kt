/*
 * Room migration from schema 19 to 20 that replaces the inspection_construction_element_type_ref
 * table with a freshly created one keyed on the pair of inspection id and construction element
 * type id. migrate wraps the helper in a transaction and marks it successful only after the helper
 * returns. If any statement throws, endTransaction in the finally block rolls back and the old
 * table stays in place.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration19to20 : Migration(19, 20) {

    private val TAG = Migration19to20::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 19 -> 20...")
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Migrate table distance_mark..")
            migrateInspectionConstructionElement(db)
            Log.d(TAG, "migrate: Fix success...")

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateInspectionConstructionElement(db: SupportSQLiteDatabase) {
        // Clears any table left under the temporary name, because CREATE TABLE IF NOT EXISTS would
        // otherwise keep that older definition.
        db.execSQL("DROP TABLE IF EXISTS `inspection_construction_element_type_ref_new`")
        db.execSQL(
            """
CREATE TABLE IF NOT EXISTS `inspection_construction_element_type_ref_new` (
    `inspection_id` INTEGER NOT NULL,
    `construction_element_type_id` INTEGER NOT NULL,
    PRIMARY KEY(`inspection_id`, `construction_element_type_id`),
    FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,
    FOREIGN KEY(`construction_element_type_id`) REFERENCES `construction_element_type`(`id`)
    ON UPDATE CASCADE ON DELETE CASCADE
)

""".trimIndent()
        )

        // The old table has to go before the rename, because the target name must be free.
        db.execSQL("DROP TABLE inspection_construction_element_type_ref")
        db.execSQL("ALTER TABLE inspection_construction_element_type_ref_new RENAME TO inspection_construction_element_type_ref")

        // The composite primary key already serves lookups that start with inspection_id; this
        // index covers lookups by construction_element_type_id alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_id` ON `inspection_construction_element_type_ref`(`construction_element_type_id`)")
    }
}
