/*
 * Callback that dispatches two intents in fixed order through reduce: OnDeleteDraft first, then
 * BackClicked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class DeleteDraftAndBackAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.OnDeleteDraft)
        reduce(DefectFixationIntent.BackClicked)
    }
}
