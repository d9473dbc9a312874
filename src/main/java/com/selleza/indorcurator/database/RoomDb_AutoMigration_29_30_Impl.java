/*
 * Upgrades the database schema from version 29 to 30 by adding one required column to
 * normative_document.
 */
package com.selleza.indorcurator.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration script for table : normative_document
 */
final class RoomDb_AutoMigration_29_30_Impl extends Migration {
  public RoomDb_AutoMigration_29_30_Impl() {
    super(29, 30);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The default is needed with NOT NULL so that rows already in the table get a value for
    // archive.
    db.execSQL("ALTER TABLE `normative_document` ADD COLUMN `archive` INTEGER NOT NULL DEFAULT false");
  }
}
