/*
 * Adapts a callback that takes a DrivingDirection by wrapping the chosen value in a
 * DrivingDirectionChanged intent and forwarding it to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.model.enums.DrivingDirection

internal class DrivingDirectionHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (DrivingDirection) -> Unit {
    override fun invoke(direction: DrivingDirection) {
        reduce(DefectFixationIntent.DrivingDirectionChanged(direction))
    }
}
