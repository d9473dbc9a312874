/*
 * Shows an inspection's start time as a small name and value pair, formatted with
 * convertToReadableTimeLess and styled like the end-time row.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.ui.fixation.ShortInspectionUi
import com.selleza.indorcurator.ui.components.layouts.TwoColorsTextWrapper
import com.selleza.indorcurator.utils.convertToReadableTimeLess

@Composable
internal fun InspectionStartTimeContent(inspection: ShortInspectionUi) {
    // A null begin date emits nothing, so the card keeps no empty start-time label.
    inspection.beginDate?.let {
        TwoColorsTextWrapper(
            name = stringResource(R.string.start_time_title),
            value = it.convertToReadableTimeLess(),
            nameStyle = MaterialTheme.typography.bodySmall,
            valueStyle = MaterialTheme.typography.bodySmall
        )
    }
}
