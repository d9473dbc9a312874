/*
 * Hooks Room's automatic 34 to 35 migration only to log one line after the parent's onPostMigrate
 * has run.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34to35 : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)
        Log.d("Migration34to35", "migrate: DB auto migration 34 -> 35 done")
    }

}
