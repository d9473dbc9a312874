/*
 * Adapts a no-argument callback by sending the PauseAudio intent to reduce on each call.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class AudioPauseHandler(
    private val reduce: (DefectFixationIntent) -> Unit
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.PauseAudio)
    }
}
