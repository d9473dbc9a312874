/*
 * Wraps each Long position it receives in a ScrollAudio intent and hands that intent to reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class AudioScrollHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        reduce(DefectFixationIntent.ScrollAudio(position))
    }
}
