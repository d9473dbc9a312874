/*
 * Directive workflow states with numeric ids and Russian descriptions, resolvable by id or
 * constant name, with null returned when nothing matches.
 */
package com.selleza.indorcurator.model.enums

enum class DirectiveStatus(val id: Int, val desc: String) {
    SUBMITTED(1, "Представлено"),
    REQUIRES_ELIMINATION_VERIFICATION(2, "Требует проверки устранения"),
    ELIMINATED(3, "Устранено"),
    CLOSED(4, "Закрыто");

    companion object {
        @JvmStatic
        fun fromId(id: Int): DirectiveStatus? = entries.firstOrNull { it.id == id }

        @JvmStatic
        fun fromName(name: String): DirectiveStatus? = entries.firstOrNull { it.name == name }
    }
}
