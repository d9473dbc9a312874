/*
 * Holds the schema version and the Migration list used by RoomDb. @file:JvmName fixes the
 * generated class name as RoomDbKt, which is the name Java code uses to reach DB_VERSION and
 * DB_MIGRATIONS.
 */
@file:JvmName("RoomDbKt")

package com.selleza.indorcurator.database

import androidx.room.migration.Migration

import com.selleza.indorcurator.database.migrations.Migration10to11
import com.selleza.indorcurator.database.migrations.Migration17to18
import com.selleza.indorcurator.database.migrations.Migration19to20
import com.selleza.indorcurator.database.migrations.Migration1to2
import com.selleza.indorcurator.database.migrations.Migration20to21
import com.selleza.indorcurator.database.migrations.Migration23to24
import com.selleza.indorcurator.database.migrations.Migration25to26
import com.selleza.indorcurator.database.migrations.Migration2to3
import com.selleza.indorcurator.database.migrations.Migration31to32
import com.selleza.indorcurator.database.migrations.Migration33to34
import com.selleza.indorcurator.database.migrations.Migration3to4
import com.selleza.indorcurator.database.migrations.Migration4to5
import com.selleza.indorcurator.database.migrations.Migration5to6
import com.selleza.indorcurator.database.migrations.Migration6to7
import com.selleza.indorcurator.database.migrations.Migration7to8
import com.selleza.indorcurator.database.migrations.Migration8to9
import com.selleza.indorcurator.database.migrations.Migration9to10

const val DB_VERSION = 35

/**
 * Array order does not matter to Room, which links migrations by their own start and end versions.
 * An installed version with no entry starting from it here cannot be upgraded.
 */
val DB_MIGRATIONS = arrayOf<Migration>(
    Migration1to2,
    Migration2to3,
    Migration3to4,
    Migration4to5,
    Migration5to6,
    Migration6to7,
    Migration7to8,
    Migration8to9,
    Migration9to10,
    Migration10to11,
    Migration17to18,
    Migration19to20,
    Migration20to21,
    Migration23to24,
    Migration25to26,
    Migration31to32,
    Migration33to34,
)
