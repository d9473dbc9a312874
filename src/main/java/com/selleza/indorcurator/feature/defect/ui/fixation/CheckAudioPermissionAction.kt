/*
 * Callback that sends a CheckAudioPermission intent to the supplied reduce function on each
 * invocation.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class CheckAudioPermissionAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.CheckAudioPermission)
    }
}
