/*
 * Upgrades the database schema from version 34 to 35 through a fixed run of SQL statements. It
 * drops five tables, creates the directive table with its indexes, and then rebuilds defect so
 * that it gains a nullable directive_id foreign key to directive. Existing defect rows are copied
 * into a temporary table, which is then renamed over the old one, and their directive_id is left
 * null. After a foreign key check on defect, the Migration34to35 spec's post-migrate hook runs
 * last.
 */
package com.selleza.indorcurator.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selleza.indorcurator.database.migrations.Migration34to35;

/**
 * Migration script for tables : axis, link, path, road, defect_document, directive;
 * defect
 */
final class RoomDb_AutoMigration_34_35_Impl extends Migration {
  /**
   * The spec is called only at the end of migrate, after the rebuilt defect table has passed its
   * foreign key check.
   */
  private final AutoMigrationSpec callback = new Migration34to35();

  public RoomDb_AutoMigration_34_35_Impl() {
    super(34, 35);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    //deleted tables
    db.execSQL("DROP TABLE `axis`");
    // No IF EXISTS is given, so a missing table makes execSQL throw and stops the migration, as
    // with the drop above.
    db.execSQL("DROP TABLE `link`");
    db.execSQL("DROP TABLE `path`");
    db.execSQL("DROP TABLE `road`");

    //deleted tables
    db.execSQL("DROP TABLE `defect_document`");

    //new tables
    db.execSQL("CREATE TABLE IF NOT EXISTS `directive` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `number` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `elimination_date` INTEGER NOT NULL, `status` INTEGER NOT NULL, `performer` TEXT NOT NULL, `customers` TEXT NOT NULL, `updatedTs` INTEGER)");
    // directive is created before the new defect table, whose directive_id foreign key refers to
    // it. Its indexes follow the index_<table>_<column> naming.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_directive_number` ON `directive` (`number`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_directive_external_id` ON `directive` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_directive_creation_date` ON `directive` (`creation_date`)");

    //recreate defect table with directive reference
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_defect` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `external_id` TEXT NOT NULL, `detection_date` INTEGER NOT NULL, `inspection_id` INTEGER, `directive_id` INTEGER, `controlled_section_id` INTEGER NOT NULL, `driving_direction` INTEGER NOT NULL, `position_on_driveway` INTEGER, `defect_type_id` INTEGER NOT NULL, `geometry_type` INTEGER NOT NULL, `updatedTs` INTEGER NOT NULL DEFAULT 0, `point1_location_type` TEXT NOT NULL, `point1_location_km` INTEGER, `point1_location_meter` REAL, `point1_location_lat` REAL, `point1_location_lon` REAL, `point1_location_accuracy` REAL, `point1_location_offset` REAL, `point2_location_type` TEXT, `point2_location_km` INTEGER, `point2_location_meter` REAL, `point2_location_lat` REAL, `point2_location_lon` REAL, `point2_location_accuracy` REAL, `point2_location_offset` REAL, FOREIGN KEY(`inspection_id`) REFERENCES `inspection`(`id`) ON UPDATE CASCADE ON DELETE SET NULL , FOREIGN KEY(`controlled_section_id`) REFERENCES `controlled_section`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`defect_type_id`) REFERENCES `defect_type`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`directive_id`) REFERENCES `directive`(`id`) ON UPDATE CASCADE ON DELETE SET NULL )");
    // Every defect row is copied with its id. directive_id is absent from both column lists, so it
    // is null in each copied row.
    db.execSQL("INSERT INTO `_new_defect` (`id`,`external_id`,`detection_date`,`inspection_id`,`controlled_section_id`,`driving_direction`,`position_on_driveway`,`defect_type_id`,`geometry_type`,`updatedTs`,`point1_location_type`,`point1_location_km`,`point1_location_meter`,`point1_location_lat`,`point1_location_lon`,`point1_location_accuracy`,`point1_location_offset`,`point2_location_type`,`point2_location_km`,`point2_location_meter`,`point2_location_lat`,`point2_location_lon`,`point2_location_accuracy`,`point2_location_offset`) SELECT `id`,`external_id`,`detection_date`,`inspection_id`,`controlled_section_id`,`driving_direction`,`position_on_driveway`,`defect_type_id`,`geometry_type`,`updatedTs`,`point1_location_type`,`point1_location_km`,`point1_location_meter`,`point1_location_lat`,`point1_location_lon`,`point1_location_accuracy`,`point1_location_offset`,`point2_location_type`,`point2_location_km`,`point2_location_meter`,`point2_location_lat`,`point2_location_lon`,`point2_location_accuracy`,`point2_location_offset` FROM `defect`");
    // The old table is dropped only after the copy, so its rows are already in _new_defect before
    // they go.
    db.execSQL("DROP TABLE `defect`");
    // Renaming gives the rebuilt table the old name, so code that uses defect reaches the new
    // table.
    db.execSQL("ALTER TABLE `_new_defect` RENAME TO `defect`");
    // The indexes are created after the rename so that they attach to the final table. Dropping
    // the old defect table removed its indexes.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_external_id` ON `defect` (`external_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_detection_date` ON `defect` (`detection_date`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_inspection_id` ON `defect` (`inspection_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_controlled_section_id` ON `defect` (`controlled_section_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_defect_type_id` ON `defect` (`defect_type_id`)");
    // This new index serves lookups by directive and the ON DELETE SET NULL action on
    // directive_id.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_directive_id` ON `defect` (`directive_id`)");
    // Checks defect's foreign keys against inspection, controlled_section, defect_type and
    // directive. Rows that point at missing parents stop the migration with an error instead of
    // being kept.
    DBUtil.foreignKeyCheck(db, "defect");
    // This runs last, so the spec sees the finished schema with the rebuilt defect table.
    callback.onPostMigrate(db);
  }
}
