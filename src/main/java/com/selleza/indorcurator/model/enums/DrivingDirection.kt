/*
 * Two driving directions, each with an id, full Russian name and short Russian name; lookups by
 * id, constant name or Russian name return null on no match, and invert swaps one direction for
 * the other.
 */
package com.selleza.indorcurator.model.enums

enum class DrivingDirection(val id: Int, val nameRu: String, val shortNameRu: String) {
    DRIVING_DIRECTION_FORWARD(
        id = 10,
        nameRu = "Прямой ход",
        shortNameRu = "ПХ",
    ),
    DRIVING_DIRECTION_BACKWARD(
        id = 20,
        nameRu = "Обратный ход",
        shortNameRu = "ОХ",
    );

    companion object {
        @JvmStatic
        fun fromId(id: Int?): DrivingDirection? = entries.firstOrNull { it.id == id }
        @JvmStatic
        fun fromName(name: String?): DrivingDirection? = entries.firstOrNull { it.name == name }
        @JvmStatic
        fun fromNameRu(name: String?): DrivingDirection? = entries.firstOrNull { it.nameRu == name }
        /**
         * The when is exhaustive over both entries, so applying invert twice returns the original
         * direction.
         */
        fun invert(drivingDirection: DrivingDirection): DrivingDirection {
            return when (drivingDirection) {
                DRIVING_DIRECTION_FORWARD -> DRIVING_DIRECTION_BACKWARD
                DRIVING_DIRECTION_BACKWARD -> DRIVING_DIRECTION_FORWARD
            }
        }
    }
}
