/*
 * Sends a StartScrolling intent when the user begins dragging the audio position.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class StartScrollingAction(private val reduce: (DefectDraftIntent) -> Unit) : () -> Unit {
    override fun invoke() {
        reduce(DefectDraftIntent.StartScrolling)
    }
}
