/*
 * Upgrades the database schema from version 32 to 33 by adding one optional text column to
 * controlled_section.
 */
package com.selleza.indorcurator.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 *  Migration script for table : controlled_section
 */
final class RoomDb_AutoMigration_32_33_Impl extends Migration {
  public RoomDb_AutoMigration_32_33_Impl() {
    super(32, 33);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The column is nullable, so existing controlled_section rows hold null for short_name after
    // the upgrade.
    db.execSQL("ALTER TABLE `controlled_section` ADD COLUMN `short_name` TEXT DEFAULT null");
  }
}
