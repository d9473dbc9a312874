/*
 * Enumerates time units whose id is the unit's length in seconds, such as `DAY` = 86400, with
 * lookups by id or Russian abbreviation.
 */
package com.selleza.indorcurator.model.enums

enum class TimeUnit(
    val id: Int,
    val nameRu: String,
) {
    MIN(60, "мин."),
    HOUR(60 * 60, "час."),
    DAY(60 * 60 * 24, "сут."),
    /**
     * Counts a month as 30 days, which is 2592000 seconds.
     */
    MONTH(60 * 60 * 24 * 30, "мес."),
    ;

    companion object {
        @JvmStatic
        fun fromId(id: Int?): TimeUnit? = entries.firstOrNull { id != null && it.id == id }

        fun fromNameRu(nameRu: String?): TimeUnit? = entries.firstOrNull { it.nameRu == nameRu }
    }
}
