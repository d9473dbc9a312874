/*
 * Reports true while the state passed in holds a file being recorded.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class HasRecordingAudioProvider(private val state: DefectDraftState) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.recordingAudioFile != null
    }
}
