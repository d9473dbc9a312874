package com.selleza.indorcurator.feature.defect.ui.fixation

private class CloseGnssInfoAction(
    private val reduce: (DefectFixationIntent) -> Unit,
) : () -> Unit {
    /**
     * Used as the banner's onDismiss in GnssBannerSlot; dispatches CloseGnssInfo.
     */
    override fun invoke() {
        reduce(DefectFixationIntent.CloseGnssInfo)
    }
}
