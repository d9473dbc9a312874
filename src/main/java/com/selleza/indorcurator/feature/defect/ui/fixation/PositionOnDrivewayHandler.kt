/*
 * Adapts a callback that takes a PositionOnDriveway value by wrapping it in a
 * PositionOnDrivewayChanged intent and forwarding that intent to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import com.selleza.indorcurator.model.enums.PositionOnDriveway

internal class PositionOnDrivewayHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (PositionOnDriveway) -> Unit {
    override fun invoke(position: PositionOnDriveway) {
        reduce(DefectFixationIntent.PositionOnDrivewayChanged(position))
    }
}
