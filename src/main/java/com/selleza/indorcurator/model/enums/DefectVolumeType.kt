/*
 * Kinds of defect volume, each with an id, Russian label and allowed value range; the companion
 * finds an entry by id, Russian label or constant name, returning null when none matches.
 */
package com.selleza.indorcurator.model.enums

enum class DefectVolumeType(
    val id: Int,
    val nameRu: String,
    val minValue: Double,
    val maxValue: Double,
) {
    AREA(0, "Площадь", 0.0, Double.MAX_VALUE),
    LENGTH(1, "Длина", 0.0, Double.MAX_VALUE),
    EXTENSION(2, "Протяженность", 0.0, Double.MAX_VALUE),
    /**
     * Only QUANTITY starts at 1.0; the rest allow 0.0, and every upper bound is Double.MAX_VALUE.
     */
    QUANTITY(3, "Количество", 1.0, Double.MAX_VALUE),
    VOLUME(4, "Объём", 0.0, Double.MAX_VALUE),
    BREAK(5, "Срок, перерыв", 0.0, Double.MAX_VALUE);

    companion object {
        @JvmStatic
        fun fromId(id: Int?): DefectVolumeType? = entries.firstOrNull { it.id == id }
        fun fromNameRu(nameRu: String?): DefectVolumeType? = entries.firstOrNull { it.nameRu == nameRu }
        fun fromName(name: String?): DefectVolumeType? = entries.firstOrNull { it.name == name }
    }
}
