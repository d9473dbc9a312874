/*
 * Check that returns true when the captured state holds a non-null currentRecordingFile, evaluated
 * on each call.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class RecordingFileExistsCheck(
    private val state: DefectFixationState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.currentRecordingFile != null
    }
}
