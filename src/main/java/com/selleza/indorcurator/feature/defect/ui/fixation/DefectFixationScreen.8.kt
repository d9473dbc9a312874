package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.Shapes
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// Liquidation date field: tapping it opens a date picker, and confirming the date opens a time picker.
@Composable
private fun LiquidationDate(
    modifier: Modifier = Modifier,
    liquidationDate: ZonedDateTime?,
    onSelectDate: (LocalDate) -> Unit,
    onSelectTime: (LocalTime) -> Unit,
    canChangeLiquidationDate: Boolean,
) {
    // Dialog flags live only while this composable stays in composition.
    var liquidationDatePickerDialogState by remember { mutableStateOf(false) }
    var liquidationTimePickerDialogState by remember { mutableStateOf(false) }
    // Drops the year and uses the default locale for month names, e.g. "05 March 14:30".
    val datePattern = remember { DateTimeFormatter.ofPattern("dd MMMM HH:mm") }

    // Keyed on canChangeLiquidationDate so the click handler is rebuilt when the permission
    // changes; without the key the lambda would keep the value it first captured.
    val onClick = remember(canChangeLiquidationDate) {
        {
            if (canChangeLiquidationDate) {
                liquidationDatePickerDialogState = true
            }
        }
    }

    Text(
        text = "Устранить до",
        modifier = modifier,
        fontWeight = FontWeight.Bold,
    )

    Spacer(modifier = Modifier.height(PADDING_MEDIUM))

    // Disabled so it cannot be typed into; taps reach the clickable modifier instead. A null date
    // shows an empty string.
    InputField(
        modifier = modifier
            .fillMaxWidth()
            .clip(Shapes.large)
            .clickable(onClick = onClick)
            .testTag("lastDay"),
        onValueChange = {},
        value = liquidationDate?.format(datePattern) ?: "",
        enabled = false,
    )

    if (liquidationDatePickerDialogState) {
        DateDialogElement(
            onConfirmButtonClick = { date: LocalDate? ->
                date?.let { onSelectDate(date) }

                liquidationDatePickerDialogState = false
                liquidationTimePickerDialogState = true
            },
            onDismissRequest = {
                liquidationDatePickerDialogState = false
            },
            onDismissButtonClick = {
                liquidationDatePickerDialogState = false
            }
        )
    }

    // Only reached after the date dialog is confirmed, so the time is picked second.
    if (liquidationTimePickerDialogState) {
        TimeDialogElement(
            onConfirmButtonClick = { time: LocalTime ->
                onSelectTime(time)
            },
            onDismissRequest = {
                liquidationTimePickerDialogState = false
            },
            onDismissButtonClick = {
                liquidationTimePickerDialogState = false
            }
        )
    }
}
