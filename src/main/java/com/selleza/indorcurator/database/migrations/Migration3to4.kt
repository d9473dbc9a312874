/*
 * Rebuilds the road, path, axis and link tables for Room's 3 to 4 upgrade, keeping only some of
 * each table's columns and adding a required external_id to all four. migrate runs the four
 * helpers in one transaction in the order road, path, axis, link, and the log tag comes from the
 * top-level TAG constant. Each helper drops any leftover _new table, creates it and copies rows
 * with an INSERT ... SELECT that names every column. It then drops the old table, renames the new
 * one and creates its indices. Columns left out of the SELECT are discarded.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration3to4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d(TAG, "migrate: Start DB migration 3 -> 4...")
        // The four rebuilds commit together. setTransactionSuccessful is reached only if every
        // helper returns, and endTransaction then commits. An exception skips that call, so all
        // four tables roll back to their version 3 form.
        db.beginTransaction()
        try {
            Log.d(TAG, "migrate: Table Road...")
            migrateTableRoad(db)

            Log.d(TAG, "migrate: Table Path...")
            migrateTablePath(db)

            Log.d(TAG, "migrate: Table Axis...")
            migrateTableAxis(db)

            Log.d(TAG, "migrate: Table Link...")
            migrateTableLink(db)

            Log.d(TAG, "migrate: Fix success...")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // This line runs only on success, because an exception leaves migrate straight from the
        // finally block.
        Log.d(TAG, "migrate: DB migration done.")
    }

    private fun migrateTableRoad(db: SupportSQLiteDatabase) {
        // A leftover road_new is dropped first because the CREATE below uses IF NOT EXISTS.
        // Without the drop, an older table with different columns would be kept and the INSERT
        // would run against it.
        db.execSQL("DROP TABLE IF EXISTS `road_new`")

        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `road_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `name` TEXT NOT NULL,
                `full_name` TEXT,
                `account_number` TEXT,
                `cipher_id` TEXT,
                `status_id` INTEGER NOT NULL,
                `category_id` INTEGER,
                `real_right` TEXT,
                `resolved_use` TEXT,
                `notes` TEXT,
                `registration_begin_date` INTEGER,
                `registration_end_date` INTEGER,
                `external_id` TEXT NOT NULL
            )
        """.trimIndent()
        )

        // The two column lists are matched pair by pair, so the old table only has to contain
        // these names, not a particular column order. external_id does not exist in the old table,
        // so it gets a fixed literal to satisfy NOT NULL for each copied row.
        db.execSQL(
            """
            INSERT INTO road_new (
                id, name, full_name, account_number, cipher_id,
                status_id, category_id, real_right, resolved_use, notes,
                registration_begin_date, registration_end_date,
                external_id
            )
                SELECT
                    id, name, full_name, account_number, cipher_id,
                    status_id, category_id, real_right, resolved_use, notes,
                    registration_begin_date, registration_end_date,
                    ''
                FROM road
        """.trimIndent()
        )

        // The drop has to come before the rename, since the name road is taken until then. Ids are
        // copied unchanged, so rows elsewhere that store a road id still point at the same road.
        db.execSQL("DROP TABLE road")
        db.execSQL("ALTER TABLE road_new RENAME TO road")

        // Seven indices are created on the renamed table, one per lookup column including the new
        // external_id. The old indices were removed along with the old table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_name` ON `road` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_full_name` ON `road` (`full_name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_account_number` ON `road` (`account_number`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_cipher_id` ON `road` (`cipher_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_status_id` ON `road` (`status_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_category_id` ON `road` (`category_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_road_external_id` ON `road` (`external_id`)")
    }

    private fun migrateTablePath(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `path_new`")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `path_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `road_id` INTEGER NOT NULL,
                `name` TEXT,
                `path_type` INTEGER NOT NULL,
                `notes` TEXT,
                `external_id` TEXT NOT NULL
            )
        """.trimIndent()
        )

        // The old key pathId is copied into id, and notes is read from the column created as
        // Notes, which SQLite matches because column names are case-insensitive. The road name and
        // cipher copies and the cost columns are dropped.
        db.execSQL(
            """
            INSERT INTO path_new (
                id, road_id, name, path_type, notes, external_id
            )
                SELECT
                    pathId, road_id, name, path_type, notes, ''
                FROM path
        """.trimIndent()
        )

        db.execSQL("DROP TABLE path")
        db.execSQL("ALTER TABLE path_new RENAME TO path")

        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_road_id` ON `path` (`road_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_name` ON `path` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_path_type` ON `path` (`path_type`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_path_external_id` ON `path` (`external_id`)")
    }

    private fun migrateTableAxis(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `axis_new`")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `axis_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `path_id` INTEGER NOT NULL,
                `name` TEXT,
                `folder_id` INTEGER,
                `number` INTEGER,
                `axis_type` INTEGER,
                `position` REAL,
                `ending` REAL,
                `external_id` TEXT NOT NULL
            )
        """.trimIndent()
        )

        // Only the axis's own fields are kept. The BLOB line data, class_id and the repeated path
        // and road fields are discarded, so an axis is tied to its path by path_id alone.
        db.execSQL(
            """
            INSERT INTO axis_new (
                id, path_id, name, folder_id, number, axis_type, position, ending, external_id
            )
                SELECT
                    id, path_id, name, folder_id, number, axis_type, position, ending, ''
                FROM axis
        """.trimIndent()
        )

        db.execSQL("DROP TABLE axis")
        db.execSQL("ALTER TABLE axis_new RENAME TO axis")

        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_path_id` ON `axis` (`path_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_name` ON `axis` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_folder_id` ON `axis` (`folder_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_axis_type` ON `axis` (`axis_type`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_axis_external_id` ON `axis` (`external_id`)")
    }

    private fun migrateTableLink(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `link_new`")
        // geometry changes from BLOB to TEXT, and the camelCase columns of version 3 become
        // snake_case.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `link_new` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `axis_id` INTEGER NOT NULL,
                `name` TEXT,
                `link_description` TEXT,
                `traffic_direction` INTEGER NOT NULL,
                `start_node_id` INTEGER NOT NULL,
                `start_node_uuid` TEXT NOT NULL,
                `end_node_id` INTEGER NOT NULL,
                `end_node_uuid` TEXT NOT NULL,
                `position` REAL NOT NULL,
                `ending` REAL NOT NULL,
                `length` REAL,
                `has_geometry` INTEGER,
                `geometry_x_min` REAL,
                `geometry_y_min` REAL,
                `geometry_x_max` REAL,
                `geometry_y_max` REAL,
                `geometry` TEXT,
                `registration_begin_date` INTEGER,
                `registration_end_date` INTEGER,
                `maintenance_position_description` TEXT,
                `maintenance_position_km` INTEGER,
                `maintenance_position_m` REAL,
                `external_id` TEXT NOT NULL
            )
        """.trimIndent()
        )

        // objectId becomes id, and each camelCase column feeds its snake_case counterpart by
        // position in the two lists, so both lists must stay in the same order. geometry is set to
        // null for every row, so each link starts version 4 without geometry. The picket,
        // property, figure and text BLOBs are not carried over.
        db.execSQL(
            """
            INSERT INTO link_new (
                id, axis_id, name, link_description, traffic_direction,
                start_node_id, start_node_uuid, end_node_id, end_node_uuid,
                position, ending, length,
                has_geometry, geometry_x_min, geometry_y_min, geometry_x_max, geometry_y_max, geometry,
                registration_begin_date, registration_end_date,
                maintenance_position_description, maintenance_position_km, maintenance_position_m,
                external_id
            )
                SELECT
                     objectId, axis_id, name, link_description, traffic_direction,
                     start_node_id, start_node_uuid, end_node_id, end_node_uuid,
                     position, ending, length,
                     has_geometry, geometryXMin, geometryYMin, geometryXMax, geometryYMax, null,
                     registrationBeginDate, registrationEndDate,
                     maintenancePositionDescription, maintenancePositionKm, maintenancePositionM,
                     ''
                FROM link
        """.trimIndent()
        )

        db.execSQL("DROP TABLE link")
        db.execSQL("ALTER TABLE link_new RENAME TO link")

        // Besides the name and node lookups, each of the four bounding box columns gets its own
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_axis_id` ON `link` (`axis_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_name` ON `link` (`name`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_has_geometry` ON `link` (`has_geometry`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_x_min` ON `link` (`geometry_x_min`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_y_min` ON `link` (`geometry_y_min`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_x_max` ON `link` (`geometry_x_max`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_geometry_y_max` ON `link` (`geometry_y_max`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_start_node_id` ON `link` (`start_node_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_start_node_uuid` ON `link` (`start_node_uuid`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_end_node_id` ON `link` (`end_node_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_end_node_uuid` ON `link` (`end_node_uuid`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_external_id` ON `link` (`external_id`)")
    }
}
