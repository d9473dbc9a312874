/*
 * Pairs each defect presence state with a numeric id and Russian label; the companion resolves an
 * id or a constant name to an entry, or to null when none matches.
 */
package com.selleza.indorcurator.model.enums

enum class DefectPresence(val id: Int, val nameRu: String) {
    /**
     * Ids do not follow declaration order, so ordinal cannot stand in for id.
     */
    PRESENT(1, "Присутствует"),
    REQUIRES_ELIMINATION_VERIFICATION(5, "Требует проверки устранения"),
    PARTIALLY_ELIMINATED(3, "Устранён частично"),
    ELIMINATED(2, "Устранён"),
    IN_REPAIR_PLAN(4, "В плане ремонта");

    companion object {
        @JvmStatic
        fun fromId(id: Int): DefectPresence? = values().firstOrNull { it.id == id }
        @JvmStatic
        fun fromName(name: String?): DefectPresence? = values().firstOrNull { it.name == name }
    }
}
