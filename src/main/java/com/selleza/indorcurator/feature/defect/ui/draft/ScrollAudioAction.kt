/*
 * Sends each position reported while the user drags the audio slider as a ScrollAudio intent.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class ScrollAudioAction(private val reduce: (DefectDraftIntent) -> Unit) : (Long) -> Unit {
    override fun invoke(position: Long) {
        reduce(DefectDraftIntent.ScrollAudio(position))
    }
}
