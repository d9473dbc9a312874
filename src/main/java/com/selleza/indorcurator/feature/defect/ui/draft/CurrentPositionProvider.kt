/*
 * Returns the current playback position stored in the state passed in, or null.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class CurrentPositionProvider(private val state: DefectDraftState) : () -> Long? {
    override fun invoke(): Long? {
        return state.currentPosition
    }
}
