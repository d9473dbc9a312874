/*
 * Builds the body of a time-selection dialog: a heading, a Material 3 time picker and two buttons.
 * The caller owns the TimePickerState and all callbacks, so this class keeps no state of its own.
 * The picker writes the user's choice into that state, and the confirm button reads it back as a
 * LocalTime at click time.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.selleza.indorcurator.ui.theme.PADDING_LARGE
import com.selleza.indorcurator.ui.theme.SPACE_BIG
import com.selleza.indorcurator.ui.theme.timePicker

import java.time.LocalTime

/**
 * Calling an instance runs invoke, so the caller treats it like a composable function.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class TimeDialogElementContent(
    private val timePickerState: TimePickerState,
    private val onDismissButtonClick: () -> Unit,
    private val onConfirmButtonClick: (time: LocalTime) -> Unit,
    private val onDismissRequest: () -> Unit
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(PADDING_LARGE),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Выберите время",
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.labelMedium,
                textAlign = TextAlign.Left
            )
            Spacer(modifier = Modifier.height(SPACE_BIG))
            // The picker's selection lives only in timePickerState, so nothing here copies it.
            TimePicker(
                state = timePickerState,
                colors = MaterialTheme.colorScheme.timePicker
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel calls only onDismissButtonClick, not onDismissRequest, so closing on
                // cancel is left to the caller.
                Button(onClick = onDismissButtonClick) {
                    Text("Отмена")
                }
                // remember keeps one lambda until a key changes, and hour and minute are read when
                // the button is clicked, so the latest choice is used: a picked 14:05 becomes
                // LocalTime 14:05.
                Button(onClick = remember(onConfirmButtonClick, timePickerState, onDismissRequest) {
                    {
                        // Pass the picked time on, then close the dialog
                        onConfirmButtonClick(LocalTime.of(timePickerState.hour, timePickerState.minute))
                        onDismissRequest()
                    }
                }) {
                    Text("Выбрать")
                }
            }
        }
    }
}
