/*
 * Callback that sends one BackClicked intent to the supplied reduce function.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class BackClickAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.BackClicked)
    }
}
