package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.datePicker
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * Date selection dialog that passes the picked calendar day to the caller.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun DateDialogElement(
    onConfirmButtonClick: (dateTs: LocalDate) -> Unit,
    onDismissButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    val datePickerState = rememberDatePickerState(
        selectableDates = object : SelectableDates {
            // DatePicker reports dates as UTC midnight, so today's start is taken in UTC as well
            var startOfCurrentDateTs: Long =
                LocalDate.now().atStartOfDay().atZone(ZoneOffset.UTC).toInstant()
                    .toEpochMilli()

            // Only days from today onward can be picked. For example, yesterday's UTC midnight is
            // 86,400,000 ms below the threshold and is disabled.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return utcTimeMillis >= startOfCurrentDateTs
            }

        }
    )

    DatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                datePickerState.selectedDateMillis?.let {
                    // Converting through UTC keeps the picked day intact. Reading the same UTC
                    // midnight in a zone west of UTC would yield the previous day.
                    onConfirmButtonClick(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                }
            }) {
                Text(text = stringResource(id = R.string.dialog_pick_btn))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissButtonClick) {
                Text(text = stringResource(id = R.string.dialog_cancel_btn))
            }
        },
        colors = MaterialTheme.colorScheme.datePicker,
        properties = DialogProperties(),
    ) {
        DatePicker(
            state = datePickerState,
            title = {
                Text(text = stringResource(id = R.string.dialog_date_title))
            },
        )
    }
}

@Preview
@Composable
private fun DateDialogElementPreview() {
    IndorCuratorTheme {
        DateDialogElement({}, {}, {})
    }
}

@Preview(showBackground = true, backgroundColor = 0x000000)
@Composable
private fun DateDialogElementDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        DateDialogElement({}, {}, {})
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3Api::class)
@Composable
private fun TimeDialogElement(
    onConfirmButtonClick: (time: LocalTime) -> Unit,
    onDismissButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    val timePickerState: TimePickerState = rememberTimePickerState()

    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(),
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                TimePicker(state = timePickerState)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismissButtonClick) {
                        Text(text = stringResource(id = R.string.dialog_cancel_btn))
                    }
                    // The time is delivered before the dismiss request, so the caller receives the
                    // value first. Hour is read on the 0–23 scale and seconds are always zero.
                    TextButton(onClick = {
                        onConfirmButtonClick(LocalTime.of(timePickerState.hour, timePickerState.minute))
                        onDismissRequest()
                    }) {
                        Text(text = stringResource(id = R.string.dialog_pick_btn))
                    }
                }
            }
        }
    }
}
