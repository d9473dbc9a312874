/*
 * Getter that reads currentPosition from the DefectFixationState captured at construction on each
 * call, returning null when that field is null.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class CurrentPositionGetter(
    private val state: DefectFixationState,
) : () -> Long? {
    override fun invoke(): Long? {
        return state.currentPosition
    }
}
