/*
 * Callback that passes the start picker state and true to setStartTimePickerDialogState, mirroring
 * HideStartTimePickerAction.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class ShowStartTimePickerAction(
    private val startTimePickerDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setStartTimePickerDialogState(
        startTimePickerDialogState,
        true
    )
}
