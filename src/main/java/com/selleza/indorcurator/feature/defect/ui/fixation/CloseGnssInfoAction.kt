/*
 * Callback that forwards a CloseGnssInfo intent to reduce; GnssBannerSlot pairs it with
 * ApplyGnssInfoAction.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

internal class CloseGnssInfoAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        reduce(DefectFixationIntent.CloseGnssInfo)
    }
}
