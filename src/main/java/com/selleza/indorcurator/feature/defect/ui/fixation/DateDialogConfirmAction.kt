/*
 * Confirm callback for a Material 3 date picker: at click time it reads selectedDateMillis from
 * the DatePickerState, converts it with convertToZonedDateTime to a LocalDate and passes the
 * result to onConfirmButtonClick.
 */
package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api

import com.selleza.indorcurator.utils.convertToZonedDateTime

import java.time.LocalDate

@OptIn(ExperimentalMaterial3Api::class)
private class DateDialogConfirmAction(
    private val onConfirmButtonClick: (LocalDate?) -> Unit,
    private val datePickerState: DatePickerState,
) : () -> Unit {
    override fun invoke() {
        // With no date selected, the safe calls yield null, and the callback still runs with that
        // null.
        onConfirmButtonClick(
            datePickerState.selectedDateMillis?.convertToZonedDateTime()?.toLocalDate()
        )
    }
}
