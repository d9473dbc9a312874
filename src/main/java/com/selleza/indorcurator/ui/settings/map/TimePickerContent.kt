/*
 * Shows a time-selection panel with a title, a Material 3 time picker and cancel and accept
 * actions, meant to be placed inside a dialog. The caller owns the picker state, the picker edits
 * it, and only the accept action reads it back and hands the chosen time upward as text. Cancel
 * passes no value.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.PADDING_LARGE
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.SPACE_BIG
import com.selleza.indorcurator.ui.theme.helperText
import com.selleza.indorcurator.ui.theme.timePicker

/**
 * Neither callback closes anything itself, so the caller must hide the dialog in both of them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerContent(
    timePickerState: TimePickerState,
    onDismissRequest: () -> Unit,
    onPositiveButtonClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(PADDING_LARGE),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        // Filling the width lets the left-aligned title ignore the column's end alignment, which
        // still pushes the button row to the right edge.
        Text(
            text = "Выберите время",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(modifier = Modifier.height(SPACE_BIG))
        // Picker selections are written straight into the shared state, so the caller sees them
        // even if the user cancels.
        TimePicker(
            state = timePickerState,
            colors = MaterialTheme.colorScheme.timePicker
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only invokes the dismiss callback and leaves the picked hour and minute in
            // the state.
            Box(
                modifier = Modifier.clickable { onDismissRequest.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "Отменить".uppercase(),
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.helperText,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // The padding comes before clickable, so the start gap stays outside the touch area.
            // The hour and minute are zero-padded, so hour 9 and minute 5 give "09:05".
            Box(
                modifier = Modifier
                    .padding(start = PADDING_MEDIUM)
                    .clickable {
                        // Passes the selected time to the caller as text
                        onPositiveButtonClick("%02d:%02d".format(timePickerState.hour, timePickerState.minute))
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "Принять".uppercase(),
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
