/*
 * Room migration from schema 27 to 28 that, inside one transaction, executes a CREATE TABLE
 * statement for inspection_new and then a join query, committing only if both complete without
 * throwing.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration27to28 : Migration(27, 28) {

    private val TAG = Migration27to28::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 27 -> 28...")

        db.beginTransaction()
        try {
            db.execSQL(
                """
CREATE TABLE IF NOT EXISTS `inspection_new`
            """.trimIndent()
            )

            // Reads inspection joined to planned_inspection, then closes the cursor at once and
            // discards the rows.
            db.query("SELECT * FROM inspection JOIN planned_inspection on inspection.planned_inspection_id == planned_inspection.id").close()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
