/*
 * Function object that turns a picked end time into an OnEndDiapasonDropdownClick intent for
 * reduce, then updates the end picker state.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class EndDiapasonSelectedHandler(
    private val reduce: (LocationScreenIntent) -> Unit,
    private val endTimePickerDialogState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(time: String) {
        reduce(
            LocationScreenIntent.OnEndDiapasonDropdownClick(
                timeHours = time
            )
        )
        // Runs only after the intent has been sent to reduce.
        setEndTimePickerDialogState(
            endTimePickerDialogState,
            false
        )
    }
}
