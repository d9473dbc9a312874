/*
 * Enumerates positions relative to the driveway, each with a numeric id and a Russian label, and
 * resolves entries from an id, a constant name or a label, returning null when nothing matches.
 */
package com.selleza.indorcurator.model.enums

enum class PositionOnDriveway(
    val id: Int,
    val nameRu: String,
) {
    LEFT(10, "Слева"),
    BETWEEN_LINES(15, "ОРП"),
    CENTER(16, "На проезжей части"),
    RIGHT(20, "Справа"),
    SUB_BRIDGE(25, "Подмостовая зона"),
    OFF_THE_ROAD(30, "Вне проезжей части");

    companion object {
        /**
         * A null id matches no entry, so it yields null.
         */
        @JvmStatic
        fun fromId(id: Int?): PositionOnDriveway? = entries.firstOrNull { id != null && it.id == id }

        @JvmStatic
        fun fromName(name: String?): PositionOnDriveway? = entries.firstOrNull { it.name == name }

        @JvmStatic
        fun fromNameRu(name: String?): PositionOnDriveway? = entries.firstOrNull { it.nameRu == name }
    }
}
