/*
 * Auto-migration spec for schema 26 to 27 that, after Room applies the generated changes, keeps
 * the default post-migrate step and logs completion.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26to27 : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)
        Log.d("Migration26to27", "migrate: DB auto migration 26 -> 27 done")
    }
}
