/*
 * No-argument callback that passes the end picker state and false to setEndTimePickerDialogState.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class HideEndTimePickerAction(
    private val endTimePickerDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setEndTimePickerDialogState(
        endTimePickerDialogState,
        false
    )
}
