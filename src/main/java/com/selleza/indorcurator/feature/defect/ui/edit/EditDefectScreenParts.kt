package com.selleza.indorcurator.feature.defect.ui.edit

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.ui.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** The top bar's back goes through the view model, which answers with OnBackClicked. */
internal fun topBarBackClick(reduce: (EditDefectIntent) -> Unit): () -> Unit =
    { reduce(EditDefectIntent.OnBackClicked) }

/**
 * Hands on the picked day, if any. The picker's millis are UTC midnight, so the day is read in UTC.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun confirmDatePickerClick(
    datePickerState: DatePickerState,
    onSelectDate: (LocalDate) -> Unit,
): () -> Unit = {
    datePickerState.selectedDateMillis?.let {
        onSelectDate(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
    }
}

@Composable
internal fun confirmDateLabel() = Text(text = stringResource(id = R.string.dialog_pick_btn))

@Composable
internal fun cancelDateLabel() = Text(text = stringResource(id = R.string.dialog_cancel_btn))

@Composable
internal fun datePickerTitle() = Text(text = stringResource(id = R.string.dialog_date_title))
