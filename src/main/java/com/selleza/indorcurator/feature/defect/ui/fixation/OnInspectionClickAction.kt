/*
 * Callback that sends an OnInspectionClick intent to the supplied reduce function when invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class OnInspectionClickAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.OnInspectionClick)
    }
}
