package com.selleza.indorcurator.ui.settings.map

internal class SendingIntervalChangeHandler(
    private val reduce: (LocationScreenIntent) -> Unit,
) : (String) -> Unit {
    /**
     * Sends the picked interval's text to reduce.
     */
    override fun invoke(interval: String) {
        reduce(
            LocationScreenIntent.OnIntervalDropdownClick(interval)
        )
    }
}
