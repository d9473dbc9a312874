/*
 * Callback that sends a ReloadGnssInfo intent to the supplied reduce function when invoked.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class ReloadGnssInfoAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.ReloadGnssInfo)
    }
}
