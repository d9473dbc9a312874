/*
 * Turns a time picker's confirm click into a callback carrying the chosen time as text.
 */
package com.selleza.indorcurator.ui.settings.map

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState

@OptIn(ExperimentalMaterial3Api::class)
class TimePickerConfirmHandler(
    private val timePickerState: TimePickerState,
    private val onPositiveButtonClick: (time: String) -> Unit,
) : () -> Unit {
    // Passes the picked time on as "HH:mm", zero-padding single digits.
    override fun invoke() {
        // Hour and minute are read when the click happens, so they reflect the latest selection;
        // for example, hour 7 and minute 5 give "07:05", and hour 13 and minute 30 give "13:30".
        val parsedHour =
            if (timePickerState.hour < 10) "0${timePickerState.hour}" else timePickerState.hour.toString()
        val parsedMinute =
            if (timePickerState.minute < 10) "0${timePickerState.minute}" else timePickerState.minute.toString()
        onPositiveButtonClick("$parsedHour:$parsedMinute")
    }
}
