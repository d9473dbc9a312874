package com.selleza.indorcurator.database.utility

import java.util.Date
import java.util.UUID

/**
 * Each converter pair must stay symmetric so that a stored value reads back unchanged.
 */
object DbConverters {
    @JvmStatic
    fun dateToLong(date: Date?): Long? {
        return date?.time
    }

    @JvmStatic
    fun longToDate(id: Long?): Date? {
        return id?.let { Date(it) }
    }

    @JvmStatic
    fun stringToUUID(id: String?): UUID? {
        // UUID.fromString throws on malformed text instead of returning null.
        return id?.let { UUID.fromString(it) }
    }

    @JvmStatic
    fun uuidToString(uuid: UUID?): String? {
        return uuid?.toString()
    }

    @JvmStatic
    fun listToString(list: List<String>?): String {
        return list?.joinToString(",") ?: ""
    }

    /**
     * Elements that contain a comma come back split into several elements.
     */
    @JvmStatic
    fun stringToList(string: String?): List<String> {
        return string?.split(",") ?: emptyList()
    }
}
