/*
 * Ways of giving a location, with numeric ids and Russian labels; lookups by id, constant name or
 * Russian label return null when nothing matches.
 */
package com.selleza.indorcurator.model.enums

enum class LocationType(val id: Int, val nameRu: String) {
    KM_PLUS(1, "Км + м"),
    GPS_LAT_LON(2, "Долгота + широта");

    companion object {
        @JvmStatic
        fun fromId(id: Int?): LocationType? = entries.firstOrNull { it.id == id }

        @JvmStatic
        fun fromName(name: String?): LocationType? = entries.firstOrNull { it.name == name }

        @JvmStatic
        fun fromNameRu(name: String?): LocationType? = entries.firstOrNull { it.nameRu == name }
    }
}
