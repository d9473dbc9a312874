/*
 * Creates the road, path, link and axis tables when Room upgrades a version 2 database to version
 * 3, running four CREATE TABLE statements in a fixed order with a log line before and after. No
 * rows are copied or changed. Each statement uses IF NOT EXISTS, so a table that already exists
 * under one of these names keeps whatever columns it has. Migration3to4 later rebuilds all four
 * tables from the columns defined here.
 */
package com.selleza.indorcurator.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room selects this migration by its start and end versions, 2 and 3. Unlike Migration3to4, it
 * opens no transaction of its own and runs its statements one after another.
 */
object Migration2to3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        Log.d("Migration2to3", "migrate: Start DB migration 2 -> 3...")

        // The road table keeps organisation, cost and scheme document fields as flat columns of
        // the same row, and its info columns are raw BLOBs. Only id, name and status_id are
        // required. Migration3to4 carries twelve of these columns forward and discards the rest.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `road` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `name` TEXT NOT NULL,
                `full_name` TEXT,
                `account_number` TEXT,
                `cipher_id` TEXT,
                `status_id` INTEGER NOT NULL,
                `status_string` TEXT,
                `status_genitive_description` TEXT,
                `category_id` INTEGER,
                `category_description` TEXT,
                `road_class` INTEGER,
                `owner_org_id` INTEGER,
                `owner_org_string` TEXT,
                `ogrn` TEXT,
                `registr_date` INTEGER,
                `address` TEXT,
                `director` TEXT,
                `phone` TEXT,
                `email` TEXT,
                `inn` TEXT,
                `okogu` TEXT,
                `okved` TEXT,
                `okopf` TEXT,
                `kpp` TEXT,
                `okpo` TEXT,
                `okato` TEXT,
                `okfs` TEXT,
                `putting_into_operation_date` INTEGER,
                `beginning_cost` REAL,
                `wear_life` INTEGER,
                `km_joining` REAL,
                `economic_info` BLOB,
                `ways_link_info` BLOB,
                `traffic_character_info` BLOB,
                `topographical_conditions_info` BLOB,
                `historical_info` BLOB,
                `real_right` TEXT,
                `resolved_use` TEXT,
                `depreciation` REAL,
                `notes` TEXT,
                `order_number` REAL,
                `scheme_document_link_id` INTEGER,
                `scheme_document_link_name` TEXT,
                `scheme_document_link_format` INTEGER,
                `scheme_document_link_extension` TEXT,
                `scheme_document_link_data` BLOB,
                `scheme_document_link_preview` BLOB,
                `scheme_document_link_link_type` TEXT,
                `scheme_document_link_link` TEXT,
                `scheme_document_link_data_size` INTEGER,
                `scheme_document_link_document_id` INTEGER,
                `registration_begin_date` INTEGER,
                `registration_end_date` INTEGER
            )
        """.trimIndent()
        )

        // The key column here is named pathId, and each row carries copies of the road's name and
        // cipher id. Migration3to4 reads pathId by name and maps it to id, so renaming it here
        // would break that copy. The column is capitalised as Notes, which SQLite still matches
        // when Migration3to4 selects notes.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `path` (
                `pathId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `road_id` INTEGER NOT NULL,
                `road_name` TEXT,
                `road_cipher_id` TEXT,
                `name` TEXT,
                `path_type` INTEGER NOT NULL,
                `length` REAL,
                `order_number` REAL,
                `beginning_cost` REAL,
                `depreciation` REAL,
                `Notes` TEXT,
                `balance_organization_id` INTEGER,
                `balance_organization_name` TEXT,
                `distance_by_3d` INTEGER
            )
        """.trimIndent()
        )

        // Each link row stores its axis, path and road names alongside their ids. It also stores
        // its start and end nodes by id and by uuid, and those node columns are required.
        // Migration3to4 selects objectId and the camelCase registration, bounding box and
        // maintenance columns by these exact names, so they must keep them.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `link` (
                `objectId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `class_id` INTEGER NOT NULL,
                `axis_id` INTEGER NOT NULL,
                `axis_name` TEXT,
                `axis_position` REAL,
                `axis_type` INTEGER,
                `axis_class_id` INTEGER,
                `path_id` INTEGER,
                `path_name` TEXT,
                `path_type` INTEGER,
                `road_id` INTEGER,
                `road_name` TEXT,
                `road_cipher_id` TEXT,
                `name` TEXT,
                `start_node_id` INTEGER NOT NULL,
                `start_node_name` TEXT,
                `start_node_uuid` TEXT NOT NULL,
                `end_node_id` INTEGER NOT NULL,
                `end_node_name` TEXT,
                `end_node_uuid` TEXT NOT NULL,
                `link_description` TEXT,
                `traffic_direction` INTEGER NOT NULL,
                `position` REAL NOT NULL,
                `ending` REAL NOT NULL,
                `parent_node_id` INTEGER,
                `has_geometry` INTEGER,
                `length` REAL,
                `path_position` REAL,
                `path_ending` REAL,
                `geometry` BLOB,
                `picket_offsets` BLOB,
                `geometry_properties` BLOB,
                `geometry_figure` BLOB,
                `geometry_text` BLOB,
                `registrationBeginDate` INTEGER,
                `registrationEndDate` INTEGER,
                `geometryXMin` REAL,
                `geometryYMin` REAL,
                `geometryXMax` REAL,
                `geometryYMax` REAL,
                `maintenancePositionDescription` TEXT,
                `maintenancePositionKm` INTEGER,
                `maintenancePositionM` REAL
            )
        """.trimIndent()
        )

        // The axis table holds its line data as BLOB columns and repeats path and road fields.
        // class_id, path_id, road_id and path_type are NOT NULL, so any insert has to supply them.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `axis` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `linear_links` BLOB,
                `center_line` BLOB,
                `profile_center_line` BLOB,
                `trace_data` BLOB,
                `axis_type` INTEGER,
                `position` REAL,
                `ending` REAL,
                `class_id` INTEGER NOT NULL,
                `path_id` INTEGER NOT NULL,
                `path_name` TEXT,
                `road_name` TEXT,
                `road_id` INTEGER NOT NULL,
                `path_type` INTEGER NOT NULL,
                `balance_organization_id` INTEGER,
                `road_cipher_id` INTEGER,
                `path_distance_by_3d` INTEGER,
                `path_order_number` INTEGER,
                `name` TEXT,
                `folder_id` INTEGER,
                `number` INTEGER
            )
        """.trimIndent()
        )

        // This line is reached only if all four statements returned, since an execSQL failure
        // throws out of migrate.
        Log.d("Migration2to3", "migrate: DB migration done.")
    }
}
