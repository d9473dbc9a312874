/*
 * Callback that passes the end picker state and true to setEndTimePickerDialogState, mirroring
 * HideEndTimePickerAction.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class ShowEndTimePickerAction(
    private val endTimePickerDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setEndTimePickerDialogState(
        endTimePickerDialogState,
        true
    )
}
