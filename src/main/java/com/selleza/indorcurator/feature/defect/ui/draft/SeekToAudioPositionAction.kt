/*
 * Sends the chosen playback position, a Long, to the reducer as a SeekToAudioPosition intent.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class SeekToAudioPositionAction(private val reduce: (DefectDraftIntent) -> Unit) : (Long) -> Unit {
    override fun invoke(position: Long) {
        reduce(DefectDraftIntent.SeekToAudioPosition(position))
    }
}
