/*
 * Lists three location input kinds, each carrying a fixed Russian display label.
 */
package com.selleza.indorcurator.ui.defects.enums

enum class LocationInputType(val nameRu: String) {
    KM("Километр"),
    METER("Метр"),
    OFFSET("Смещение")
}
