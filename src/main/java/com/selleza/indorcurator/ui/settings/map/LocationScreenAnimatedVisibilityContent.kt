/*
 * Renders a time-interval field whose start and end values each open their own time picker dialog
 * when tapped. Two remembered boolean flags decide which dialog is shown: the show actions turn a
 * flag on, the dismiss actions turn it off, and the confirm handlers are given reduce and the
 * matching flag. Each dialog is composed only while its flag is true, and the field is drawn after
 * the dialogs.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.selleza.indorcurator.ui.settings.components.FieldForSettingTimeInterval
import com.selleza.indorcurator.ui.theme.PADDING_BIG

/**
 * Inputs are fixed per instance, so new times or a change of edit mode reach the screen only
 * through a new instance.
 */
class LocationScreenAnimatedVisibilityContent(
    private val reduce: (LocationScreenIntent) -> Unit,
    private val isEditMode: Boolean,
    private val startDiapasonTime: String,
    private val endDiapasonTime: String,
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Remembered flags outlive recompositions but are reset if this content leaves
        // composition; both start false, so no dialog shows at first.
        val startTimePickerDialogState = remember { mutableStateOf(false) }
        val endTimePickerDialogState = remember { mutableStateOf(false) }

        if (startTimePickerDialogState.value) {
            TimePickerElement(
                onDismissRequest = remember { HideStartTimePickerAction(startTimePickerDialogState) },
                onPositiveButtonClick = remember(reduce) {
                    StartDiapasonSelectedHandler(
                        reduce = reduce,
                        startTimePickerDialogState = startTimePickerDialogState,
                    )
                }
            )
        }
        if (endTimePickerDialogState.value) {
            TimePickerElement(
                onDismissRequest = remember { HideEndTimePickerAction(endTimePickerDialogState) },
                onPositiveButtonClick = remember(reduce) {
                    EndDiapasonSelectedHandler(
                        reduce = reduce,
                        endTimePickerDialogState = endTimePickerDialogState,
                    )
                }
            )
        }

        FieldForSettingTimeInterval(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = PADDING_BIG),
            enabled = isEditMode,
            from = startDiapasonTime,
            to = endDiapasonTime,
            onFromValueClick = remember { ShowStartTimePickerAction(startTimePickerDialogState) },
            onToValueClick = remember { ShowEndTimePickerAction(endTimePickerDialogState) },
        )
    }
}

/**
 * Writing value recomposes whatever reads the flag, which is how a dialog guarded by the checks
 * above appears or disappears.
 */
internal fun setStartTimePickerDialogState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setEndTimePickerDialogState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
