/*
 * Defines synchronization scenarios, each with a numeric id and a nameRu label; the ids are not
 * contiguous.
 */
package com.selleza.indorcurator.synchronization.domain.model

enum class SynchronizationScenario(val id: Int, val nameRu: String) {
    MINIMAL_DOCS(1, "Минимальная (документы)"),
    NORMAL_OBJS(2, "Обычная (объекты и документы)"),
    FULL(10, "Максимальная (полная)");

    companion object {
        /**
         * Returns null for an unknown id.
         */
        fun valueById(id: Int): SynchronizationScenario? = SynchronizationScenario.entries.firstOrNull {
            it.id == id
        }
    }
}
