/*
 * Turns a no-argument UI callback into a CheckAudioPermission intent for the reducer.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class CheckAudioPermissionAction(
    private val reduce: (DefectDraftIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectDraftIntent.CheckAudioPermission)
    }
}
