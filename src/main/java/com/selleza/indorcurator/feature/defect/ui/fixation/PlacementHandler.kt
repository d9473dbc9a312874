/*
 * Adapts a callback that takes a PointType by wrapping it in a PlacementChanged intent and sending
 * that intent to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.ui.defects.enums.PointType

internal class PlacementHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (PointType) -> Unit {
    override fun invoke(pointType: PointType) {
        reduce(DefectFixationIntent.PlacementChanged(pointType))
    }
}
