/*
 * Turns a no-argument UI callback into a PauseAudio intent for the reducer.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class PauseAudioAction(private val reduce: (DefectDraftIntent) -> Unit) : () -> Unit {
    override fun invoke() {
        reduce(DefectDraftIntent.PauseAudio)
    }
}
