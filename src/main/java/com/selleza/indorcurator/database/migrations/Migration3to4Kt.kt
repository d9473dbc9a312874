/*
 * Holds the log tag used by every Log.d call in Migration3to4.
 */
@file:JvmName("Migration3to4Kt")

package com.selleza.indorcurator.database.migrations

const val TAG = "Migration3to4"
