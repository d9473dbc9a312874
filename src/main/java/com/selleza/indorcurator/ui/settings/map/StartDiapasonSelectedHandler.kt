/*
 * Function object that turns a picked start time into an OnStartDiapasonDropdownClick intent for
 * reduce, then updates the start picker state.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class StartDiapasonSelectedHandler(
    private val reduce: (LocationScreenIntent) -> Unit,
    private val startTimePickerDialogState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(time: String) {
        reduce(
            LocationScreenIntent.OnStartDiapasonDropdownClick(
                timeHours = time
            )
        )
        // Runs only after the intent has been sent to reduce.
        setStartTimePickerDialogState(
            startTimePickerDialogState,
            false
        )
    }
}
