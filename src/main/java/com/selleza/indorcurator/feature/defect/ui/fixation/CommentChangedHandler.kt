/*
 * Text-change handler that wraps each incoming string in a CommentChanged intent and passes it to
 * reduce.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class CommentChangedHandler(
    private val reduce: (DefectFixationIntent) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        reduce(DefectFixationIntent.CommentChanged(value))
    }
}
