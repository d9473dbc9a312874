/*
 * Callback that sends an OnConstructionElementTypeClick intent to the supplied reduce function
 * when invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class OnConstructionElementTypeClickAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.OnConstructionElementTypeClick)
    }
}
