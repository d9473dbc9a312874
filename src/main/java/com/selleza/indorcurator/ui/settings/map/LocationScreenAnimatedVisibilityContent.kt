package com.selleza.indorcurator.ui.settings.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.selleza.indorcurator.ui.settings.components.FieldForSettingTimeInterval
import com.selleza.indorcurator.ui.theme.PADDING_BIG

class LocationScreenAnimatedVisibilityContent(
    private val reduce: (LocationScreenIntent) -> Unit,
    private val isEditMode: Boolean,
    private val startDiapasonTime: String,
    private val endDiapasonTime: String,
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Both dialogs start closed. remember keeps each flag object across recompositions, so
        // every handler below holds the same state.
        val startTimePickerDialogState = remember { mutableStateOf(false) }
        val endTimePickerDialogState = remember { mutableStateOf(false) }

        // Each picker is composed only while its flag is true, so clearing the flag removes the
        // dialog.
        if (startTimePickerDialogState.value) {
            // The confirm handler is keyed on reduce, so it is rebuilt when a new reduce arrives.
            // The dismiss handler holds only the stable flag and needs no key.
            TimePickerElement(
                onDismissRequest = remember { StartTimePickerDismissed(startTimePickerDialogState) },
                onPositiveButtonClick = remember(reduce) {
                    StartTimePickerConfirmed(
                        reduce = reduce,
                        startTimePickerDialogState = startTimePickerDialogState,
                    )
                }
            )
        }
        if (endTimePickerDialogState.value) {
            TimePickerElement(
                onDismissRequest = remember { EndTimePickerDismissed(endTimePickerDialogState) },
                onPositiveButtonClick = remember(reduce) {
                    EndTimePickerConfirmed(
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
            isEditMode = isEditMode,
            startDiapasonTime = startDiapasonTime,
            endDiapasonTime = endDiapasonTime,
            onStartClick = remember { StartFieldClicked(startTimePickerDialogState) },
            onEndClick = remember { EndFieldClicked(endTimePickerDialogState) },
        )
    }
}
