/*
 * Callback that forwards one ApplyGnssInfo intent to the supplied reduce function each time it is
 * invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class ApplyGnssInfoAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.ApplyGnssInfo)
    }
}
