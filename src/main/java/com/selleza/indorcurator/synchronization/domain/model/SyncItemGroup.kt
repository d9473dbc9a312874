/*
 * Groups that sync items fall under, each with an id and singular and plural Russian labels.
 */
package com.selleza.indorcurator.synchronization.domain.model

enum class SyncItemGroup(
    val id: Int,
    val nameSingleRu: String,
    val nameMultiplyRu: String
) {
    DICTIONARY(1, "Справочник", "Справочники"),
    OBJECT(2, "Объекты", "Объекты"),
    DOCUMENT(3, "Документ", "Документы");

    companion object {
        /**
         * Throws if no group has the id, e.g. 4.
         */
        fun itemById(id: Int): SyncItemGroup {
            return SyncItemGroup.values().first { it.id == id }
        }
    }
}
