/*
 * Shows a titled pair of read-only date fields for a first and last date, each of which opens a
 * Material 3 date picker dialog when tapped. DatePickerElement keeps two remembered boolean flags
 * that decide which dialog is on screen, and DatePickerRow only raises those flags through its
 * click callbacks. DateDialog seeds the picker from the date passed in. On confirm it turns the
 * picked epoch milliseconds back into a ZonedDateTime in the system time zone, hands it to the
 * caller's callback and closes. The dates themselves are not stored here; the caller owns them and
 * passes them back in as firstDate and lastDate.
 */
package com.selleza.indorcurator.ui.components

import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.modifiers.noRippleClickable
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.curatorWhite
import com.selleza.indorcurator.ui.theme.datePicker
import com.selleza.indorcurator.ui.theme.textFieldTrailingIcon
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// A value of 0 means that no date is set.
internal fun Long.convertToZonedDateTime(): ZonedDateTime? =
    if (this != 0L)
        /**
         * The milliseconds are read as an instant and placed in the device's zone, so 86_400_000
         * (1970-01-02T00:00Z) becomes 03:00 on that day in a UTC+3 zone.
         */
        Instant.ofEpochMilli(this)
            .atZone(ZoneId.systemDefault())
    else null

@ExperimentalMaterial3Api
@Composable
fun DatePickerElement(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    firstDate: ZonedDateTime?,
    onFirstDateSelect: (ZonedDateTime) -> Unit = {},
    lastDate: ZonedDateTime?,
    onLastDateSelect: (ZonedDateTime) -> Unit = {},
) {
    // The pattern gives two-digit day, month and year, so 5 March 2024 is shown as 05.03.24.
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yy")

    // These flags use remember, so they survive recomposition. Each one stays true until its
    // dialog's confirm, dismiss button or outside dismissal resets it.
    var firstDatePickerDialog by remember { mutableStateOf(false) }
    var lastDatePickerDialog by remember { mutableStateOf(false) }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner column fills the width and aligns to the start, so the title sits at the left
        // while the outer column centers the row.
        Column(
            modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // A null date falls back to the placeholder string and is shown as the field's text. The
        // same modifier is also applied to the title column above.
        DatePickerRow(
            modifier = modifier,
            firstDate = firstDate?.format(formatter) ?: stringResource(R.string.date_month_year),
            onFirstDateClick = { firstDatePickerDialog = true },
            lastDate = lastDate?.format(formatter) ?: stringResource(R.string.date_month_year),
            onLastDateClick = { lastDatePickerDialog = true }
        )

    }

    // Confirming only reports the chosen date. The flag is cleared because DateDialog's confirm
    // handler calls onDismissRequest after the callback.
    if (firstDatePickerDialog) {
        DateDialog(
            startDate = firstDate,
            onConfirmButtonClick = onFirstDateSelect,
            onDismissButtonClick = { firstDatePickerDialog = false },
            onDismissRequest = { firstDatePickerDialog = false }
        )
    }
    if (lastDatePickerDialog) {
        DateDialog(
            startDate = lastDate,
            onConfirmButtonClick = onLastDateSelect,
            onDismissButtonClick = { lastDatePickerDialog = false },
            onDismissRequest = { lastDatePickerDialog = false }
        )
    }
}

@ExperimentalMaterial3Api
@Composable
private fun DateDialog(
    startDate: ZonedDateTime?,
    onConfirmButtonClick: (ZonedDateTime) -> Unit,
    onDismissButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    Log.d("DATE_TEST", startDate?.toEpochSecond().toString())
    // A null startDate leaves the picker with no selection. The dialog leaves composition when its
    // flag clears, so each reopening starts again from the current startDate.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = startDate?.toInstant()?.toEpochMilli(),
    )
    // If no day is selected when confirm is pressed, the callback is skipped, but the dialog still
    // closes.
    DatePickerDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    datePickerState.selectedDateMillis
                        ?.convertToZonedDateTime()
                        ?.let(onConfirmButtonClick)
                    onDismissRequest()
                }
            ) {
            }
        },
        dismissButton = {
            TextButton(onClick = onDismissButtonClick) {
            }
        },
        colors = DatePickerDefaults.colors(containerColor = curatorWhite),
        properties = DialogProperties()
    ) {
        // The empty title lambda replaces the picker's default title slot with nothing.
        DatePicker(
            state = datePickerState,
            title = {},
            colors = MaterialTheme.colorScheme.datePicker
        )
    }
}


@Composable
private fun DatePickerRow(
    modifier: Modifier = Modifier,
    firstDate: String = "",
    onFirstDateClick: () -> Unit = {},
    lastDate: String = "",
    onLastDateClick: () -> Unit = {}
) {
    Row(
        modifier.padding(top = PADDING_MEDIUM),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {


        // Both fields take weight 0.5, so they split the width left over after the icon evenly.
        // They are read-only with a no-op onTextChange, so the only interaction is the click that
        // opens a dialog.
        InputField(

            modifier = Modifier
                .noRippleClickable(onClick = onFirstDateClick)
                .weight(0.5f),
            onTextChange = {},
            label = stringResource(R.string.date_month_year),
            text = firstDate,
            readOnly = true,
            isHighlighted = false
        )
        // The dash sits between the two fields as decoration, so it has no content description.
        Icon(
            imageVector = Icons.Rounded.Remove,
            contentDescription = null,
            modifier = Modifier,
            tint = MaterialTheme.colorScheme.textFieldTrailingIcon
        )
        InputField(
            modifier = Modifier
                .noRippleClickable(onClick = onLastDateClick)
                .weight(0.5f),
            onTextChange = {},
            label = stringResource(R.string.date_month_year),
            text = lastDate,
            readOnly = true,
            isHighlighted = false
        )
    }
}

/**
 * Both previews render only the theme wrapper, with no content inside it.
 */
@ExperimentalMaterial3Api
@Composable
@Preview
private fun DatePickerPreviewLight() {
    IndorCuratorTheme(false) {
    }
}

@ExperimentalMaterial3Api
@Composable
@Preview(backgroundColor = 0x00000000)
private fun DatePickerPreviewDark() {
    IndorCuratorTheme(false) {
    }
}
