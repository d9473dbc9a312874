/*
 * Wraps a view model reducer so that each comment edit is sent as a ChangeComment intent.
 */
package com.selleza.indorcurator.feature.defect.ui.draft

internal class ChangeCommentAction(private val reduce: (DefectDraftIntent) -> Unit) : (String) -> Unit {
    override fun invoke(comment: String) {
        reduce(DefectDraftIntent.ChangeComment(comment))
    }
}
