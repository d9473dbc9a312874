/*
 * Renders the body of a time selection dialog: a heading, a Material 3 time picker and a row of
 * cancel and save buttons. The picker state and the visibility flag come from the caller, so the
 * selected time and the open or closed state live outside this composable. Cancel only clears the
 * flag. Save passes the chosen time to the callback and leaves the flag unchanged.
 */
package com.selleza.indorcurator.feature.defect.ui.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.selleza.indorcurator.ui.theme.PADDING_LARGE
import com.selleza.indorcurator.ui.theme.SPACE_BIG
import com.selleza.indorcurator.ui.theme.timePicker

import java.time.LocalTime

/**
 * The opt-in is required because TimePicker and TimePickerState are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiquidationTimePickerContent(
    timePickerState: TimePickerState,
    onSelectTime: (LocalTime) -> Unit,
    liquidationTimePickerState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .padding(PADDING_LARGE),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Выберите время",
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.labelMedium,
            textAlign = TextAlign.Left
        )

        Spacer(modifier = Modifier.height(SPACE_BIG))

        // The picker writes the user's choice into timePickerState, and the save handler reads it
        // from there.
        TimePicker(
            state = timePickerState,
            colors = MaterialTheme.colorScheme.timePicker
        )

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This only sets the shared flag to false. It does not reset timePickerState.
            Button(
                onClick = {
                    liquidationTimePickerState.value = false
                },
                content = {
                    Text(
                        text = "Отмена",
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            )
            // The time is built from the state's 24-hour hour and its minute, with seconds at
            // zero, so hour 14 and minute 5 give 14:05. The flag is not changed here, so closing
            // after a save is up to onSelectTime.
            Button(
                onClick = {
                    onSelectTime(LocalTime.of(timePickerState.hour, timePickerState.minute))
                },
                content = {
                    Text(
                        text = "Сохранить",
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            )
        }
    }
}
