/*
 * Room type converters that map a Date to epoch milliseconds, a UUID to its standard string form,
 * and a list of strings to one comma-joined string, each with its reverse.
 */
package com.selleza.indorcurator.database.utility

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

object DbConverters {
    @TypeConverter
    @JvmStatic
    fun dateToLong(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    @JvmStatic
    fun longToDate(id: Long?): Date? {
        return id?.let { Date(it) }
    }

    @TypeConverter
    @JvmStatic
    fun stringToUUID(id: String?): UUID? {
        return id?.let { UUID.fromString(it) }
    }

    @TypeConverter
    @JvmStatic
    fun uuidToString(uuid: UUID?): String? {
        return uuid?.toString()
    }

    @TypeConverter
    @JvmStatic
    fun listToString(list: List<String>?): String {
        // A null list is stored as an empty string, not NULL; items must not contain commas,
        // because stringToList splits on every comma.
        return list?.joinToString(",") ?: ""
    }

    @TypeConverter
    @JvmStatic
    fun stringToList(string: String?): List<String> {
        return string?.split(",") ?: emptyList()
    }
}
