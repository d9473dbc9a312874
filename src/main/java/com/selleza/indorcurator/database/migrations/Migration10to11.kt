/*
 * Upgrades the schema from version 10 to 11 by adding the construction_element_group_report table.
 * It also gives construction_element_type, defect_type and defect_type_group a nullable
 * construction_element_group_report_id column with a foreign key to that table. migrate runs the
 * four steps inside one transaction and creates the report table first, so the rebuilt tables
 * point at a table that already exists. Each rebuild creates a _new table, copies the old rows,
 * drops the old table, renames the new one and recreates its indexes, because SQLite's ALTER TABLE
 * cannot add a foreign key to an existing table.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration10to11: Migration(10, 11) {

    private val TAG: String? = Migration10to11::class.simpleName

    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 10 -> 11...")
        // If any step throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // all four steps, so no table is left half rebuilt.
        db.beginTransaction()
        try {

            Log.d(TAG, "create: Create table construction_element_group_report..")
            // Must come before the other steps, whose new tables declare foreign keys to this
            // table.
            createConstructionElementGroupReport(db)

            Log.d(TAG, "migrate: Migrate table construction_element_type..")
            migrateConstructionElementType(db)

            Log.d(TAG, "migrate: Migrate table defect_type..")
            migrateDefectType(db)

            Log.d(TAG, "migrate: Migrate table defect_type_group..")
            migrateDefectTypeGroup(db)

            Log.d(TAG, "migrate: Fix success...")
            // Reached only when all four steps returned without throwing.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun createConstructionElementGroupReport(db: SupportSQLiteDatabase) {

        // Dropping first discards any rows already in the report table, so it is empty once this
        // step is done.
        db.execSQL("DROP TABLE IF EXISTS `construction_element_group_report`")

        // external_id is nullable TEXT, the is_* flags are nullable INTEGER columns, and id is
        // assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element_group_report` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `name` TEXT NOT NULL,\n" +
                "    `priority` INTEGER,\n" +
                "    `is_other_group` INTEGER,\n" +
                "    `is_object_inspection_log_group` INTEGER,\n" +
                "    `is_summary_report_group` INTEGER\n" +
                ")"
        )

        //indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_group_report_external_id` ON `construction_element_group_report` (`external_id`)")
    }

    private fun migrateConstructionElementType(db: SupportSQLiteDatabase) {

        // Removes a _new table left over from an earlier attempt, so the CREATE below builds this
        // exact schema instead of keeping a stale one.
        db.execSQL("DROP TABLE IF EXISTS `construction_element_type_new`")

        // Keeps the old columns and adds construction_element_group_report_id; when foreign keys
        // are enforced, both keys cascade, so deleting a group or report row also deletes its
        // element types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `construction_element_type_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `construction_element_group_id` INTEGER NOT NULL,\n" +
                "    `construction_element_group_report_id` INTEGER,\n" +
                "    `type_name` TEXT NOT NULL,\n" +
                "    `priority` INTEGER,\n" +
                "    FOREIGN KEY(`construction_element_group_id`) REFERENCES `construction_element_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                "    FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")"
        )

        // The report column is left out of the copy, so every migrated row gets NULL there;
        // copying id keeps existing references to these rows valid.
        db.execSQL("INSERT INTO construction_element_type_new (id, external_id, construction_element_group_id, type_name, priority)\n" +
                "        SELECT id, external_id, construction_element_group_id, type_name, priority\n" +
                "            FROM construction_element_type"
        )

        // The old table is dropped only after its rows are copied, and then the new table takes
        // its name.
        db.execSQL("DROP TABLE construction_element_type")

        db.execSQL("ALTER TABLE construction_element_type_new RENAME TO construction_element_type")

        //indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_external_id` ON `construction_element_type` (`external_id`)")
        // Dropping the old table removed its indexes, so they are recreated on the renamed table;
        // the names follow Room's index_<table>_<column> form, which Room checks against the
        // entity definitions when it validates the migrated schema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_priority` ON `construction_element_type` (`priority`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_id` ON `construction_element_type` (`construction_element_group_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_construction_element_type_construction_element_group_report_id` ON `construction_element_type` (`construction_element_group_report_id`)")
    }

    /**
     * Rebuilds defect_type with the added construction_element_group_report_id column, keeping
     * every other column and all existing rows.
     */
    private fun migrateDefectType(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `defect_type_new`")

        // The two criterion unit columns reference measurement_unit with ON DELETE RESTRICT, so
        // when foreign keys are enforced, a unit still used as a primary or secondary criterion
        // cannot be deleted through the DAO; the other three keys cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_type_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `normative_document_id` INTEGER NOT NULL,\n" +
                "    `defect_type_group_id` INTEGER,\n" +
                "    `season` INTEGER,\n" +
                "    `code` TEXT NOT NULL,\n" +
                "    `name` TEXT NOT NULL,\n" +
                "    `construction_element_group_report_id` INTEGER,\n" +
                "    `short_name` TEXT,\n" +
                "    `description` TEXT,\n" +
                "    `priority` INTEGER,\n" +
                "    `withdrawal_ratio12` REAL,\n" +
                "    `withdrawal_ratio35` REAL,\n" +
                "    `score` INTEGER,\n" +
                "    `common_liquidation_term_value` INTEGER,\n" +
                "    `common_liquidation_term_unit` INTEGER,\n" +
                "    `not_allowed_for_all_categories` INTEGER,\n" +
                "    `primary_criterion_name` TEXT,\n" +
                "    `primary_criterion_unit_id` INTEGER,\n" +
                "    `secondary_criterion_name` TEXT,\n" +
                "    `secondary_criterion_unit_id` INTEGER,\n" +
                "    FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                "    FOREIGN KEY(`defect_type_group_id`) REFERENCES `defect_type_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                "    FOREIGN KEY(`primary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                "    FOREIGN KEY(`secondary_criterion_unit_id`) REFERENCES `measurement_unit`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT ,\n" +
                "    FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")"
        )

        // All twenty old columns are named on both sides because the new column sits between name
        // and short_name, and a positional copy would shift every later value by one;
        // construction_element_group_report_id is left out and becomes NULL.
        db.execSQL("INSERT INTO defect_type_new (id, external_id, normative_document_id, defect_type_group_id,\n" +
                "            season, code, name, short_name, description, priority, withdrawal_ratio12,\n" +
                "                withdrawal_ratio35, score, common_liquidation_term_value, common_liquidation_term_unit,\n" +
                "                    not_allowed_for_all_categories, primary_criterion_name, primary_criterion_unit_id,\n" +
                "                        secondary_criterion_name, secondary_criterion_unit_id)\n" +
                "        SELECT id, external_id, normative_document_id, defect_type_group_id,\n" +
                "            season, code, name, short_name, description, priority, withdrawal_ratio12,\n" +
                "                withdrawal_ratio35, score, common_liquidation_term_value, common_liquidation_term_unit,\n" +
                "                    not_allowed_for_all_categories, primary_criterion_name, primary_criterion_unit_id,\n" +
                "                        secondary_criterion_name, secondary_criterion_unit_id\n" +
                "            FROM defect_type"
        )

        // Swaps the rebuilt table in under the original name.
        db.execSQL("DROP TABLE defect_type")

        db.execSQL("ALTER TABLE defect_type_new RENAME TO defect_type")

        //indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_external_id` ON `defect_type` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_normative_document_id` ON `defect_type` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_defect_type_group_id` ON `defect_type` (`defect_type_group_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_season` ON `defect_type` (`season`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_code` ON `defect_type` (`code`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_name` ON `defect_type` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_priority` ON `defect_type` (`priority`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_primary_criterion_unit_id` ON `defect_type` (`primary_criterion_unit_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_secondary_criterion_unit_id` ON `defect_type` (`secondary_criterion_unit_id`)")
        // Recreates indexes on each foreign-key column and on the lookup columns, since the old
        // indexes went away with the dropped table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_construction_element_group_report_id` ON `defect_type` (`construction_element_group_report_id`)")

    }

    /**
     * Same rebuild as the two before, adding only construction_element_group_report_id.
     */
    private fun migrateDefectTypeGroup(db: SupportSQLiteDatabase) {

        db.execSQL("DROP TABLE IF EXISTS `defect_type_group_new`")

        db.execSQL("CREATE TABLE IF NOT EXISTS `defect_type_group_new` (\n" +
                "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "    `external_id` TEXT,\n" +
                "    `normative_document_id` INTEGER NOT NULL,\n" +
                "    `name` TEXT NOT NULL,\n" +
                "    `season` INTEGER,\n" +
                "    `construction_element_group_report_id` INTEGER,\n" +
                "    FOREIGN KEY(`normative_document_id`) REFERENCES `normative_document`(`id`) ON UPDATE CASCADE ON DELETE CASCADE ,\n" +
                "    FOREIGN KEY(`construction_element_group_report_id`) REFERENCES `construction_element_group_report`(`id`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")"
        )

        // Copies the five old columns by name; construction_element_group_report_id is NULL for
        // each migrated group.
        db.execSQL("INSERT INTO defect_type_group_new (id, external_id, normative_document_id, name, season)\n" +
                "        SELECT id, external_id, normative_document_id, name, season\n" +
                "            FROM defect_type_group"
        )

        db.execSQL("DROP TABLE defect_type_group")

        db.execSQL("ALTER TABLE defect_type_group_new RENAME TO defect_type_group")

        //indexes
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_external_id` ON `defect_type_group` (`external_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_normative_document_id` ON `defect_type_group` (`normative_document_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_name` ON `defect_type_group` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_season` ON `defect_type_group` (`season`)")
        // Indexes the new report column as in the other two rebuilt tables, so lookups and
        // cascades from the report table need no full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_defect_type_group_construction_element_group_report_id` ON `defect_type_group` (`construction_element_group_report_id`)")
    }
}
