/*
 * Enumerates seasons with an optional id, a display name, a server key and a filter label, and
 * looks entries up by each of these.
 */
package com.selleza.indorcurator.model.enums

enum class Season (
    val id: Int?,
    val nameRu: String,
    val nameSrv: String,
    val filterNameRu: String) {
    SUMMER(10, "Лето", "SEASON_SUMMER", "Лето"),
    WINTER(20, "Зима","SEASON_WINTER", "Зима"),
    SEASON_ALL(null, "Всесезонный","SEASON_ALL", "Не важно");

    /**
     * String conversion shows `nameRu` rather than the constant name.
     */
    override fun toString(): String {
        return nameRu
    }

    companion object {
        @JvmStatic
        fun fromId(id: Int?): Season? {
            // A null id matches `SEASON_ALL`, whose id is null, so `fromId(null)` returns
            // `SEASON_ALL` rather than null.
            return values().find { it.id == id}
        }

        @JvmStatic
        fun fromName(name: String): Season? {
            return values().find { it.nameRu == name}
        }

        @JvmStatic
        fun fromFilterName(name: String): Season? {
            // `SEASON_ALL`'s filter label differs from its `nameRu`, so `fromName` and
            // `fromFilterName` accept different strings for it.
            return values().find { it.filterNameRu == name}
        }

        @JvmStatic
        fun fromNameSrv(name: String?): Season? {
            return values().find { it.nameSrv == name}
        }
    }
}
