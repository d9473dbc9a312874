/*
 * Wraps each Long position it receives in a SeekToAudioPosition intent and forwards that intent to
 * reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class AudioSeekHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        reduce(DefectFixationIntent.SeekToAudioPosition(position))
    }
}
