/*
 * Geometry kinds with numeric ids and Russian labels; the companion resolves an id, constant name
 * or Russian label to an entry, or to null when none matches.
 */
package com.selleza.indorcurator.model.enums

enum class GeometryType(val id: Int, val nameRu: String) {
    POINT(10, "Точечный"),
    LINEAR(20, "Линейный"),
    POLYGON(30, "Полигональный"),
    /**
     * UNDEFINED is a normal entry returned by fromId(40), unlike the null returned for unknown
     * ids.
     */
    UNDEFINED(40, "Неизвестно");

    companion object {
        @JvmStatic
        fun fromId(id: Int?): GeometryType? = values().firstOrNull { it.id == id }

        @JvmStatic
        fun fromName(name: String?): GeometryType? = values().firstOrNull { it.name == name }

        @JvmStatic
        fun fromNameRu(name: String?): GeometryType? = values().firstOrNull { it.nameRu == name }
    }
}
