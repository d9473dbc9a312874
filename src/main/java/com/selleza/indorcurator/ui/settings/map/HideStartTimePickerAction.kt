/*
 * No-argument callback that passes the start picker state and false to
 * setStartTimePickerDialogState.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class HideStartTimePickerAction(
    private val startTimePickerDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setStartTimePickerDialogState(
        startTimePickerDialogState,
        false
    )
}
