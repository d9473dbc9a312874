/*
 * Room migration from schema 1 to 2 that adds a nullable short_name text column to defect_type,
 * leaving it NULL in existing rows.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration1to2: Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d("Migration1to2", "migrate: Start DB migration 1 -> 2...")
        db.execSQL("ALTER TABLE defect_type ADD COLUMN `short_name` TEXT")
        Log.d("Migration1to2", "migrate: DB migration done.")
    }
}
