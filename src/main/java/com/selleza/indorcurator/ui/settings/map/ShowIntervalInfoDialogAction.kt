/*
 * Callback that sets the given info-dialog flag to true through the setter below, which writes
 * value straight into the MutableState.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.runtime.MutableState

internal class ShowIntervalInfoDialogAction(
    private val showIntervalInfoAlertDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = setShowIntervalInfoAlertDialog(
        showIntervalInfoAlertDialog,
        true
    )
}

internal fun setShowIntervalInfoAlertDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
