/*
 * Callback that sends OnWorkIntervalButtonClick to reduce each time it is invoked with a Boolean.
 */
package com.selleza.indorcurator.ui.settings.map

internal class WorkIntervalToggleHandler (
    private val reduce: (LocationScreenIntent) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke (it: Boolean) {
        reduce(
            LocationScreenIntent.OnWorkIntervalButtonClick
        )
    }
}
