/*
 * Holds a location's accuracy together with two ready-made description strings for display.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

data class LocationUi(
    val accuracy: Float,
    val controlledSectionDescription: String,
    val kmPlusDescription: String,
)
