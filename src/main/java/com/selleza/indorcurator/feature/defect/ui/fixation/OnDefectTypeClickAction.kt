/*
 * Callback that sends an OnDefectTypeClick intent to the supplied reduce function when invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class OnDefectTypeClickAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.OnDefectTypeClick)
    }
}
