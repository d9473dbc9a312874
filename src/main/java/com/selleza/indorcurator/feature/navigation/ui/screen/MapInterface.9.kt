package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.selleza.indorcurator.feature.defect.domain.common.usecase.getEliminationStatus
import com.selleza.indorcurator.feature.defect.ui.common.getStatusColor
import com.selleza.indorcurator.feature.defect.ui.common.getStatusIcon
import com.selleza.indorcurator.ui.model.defect.DomainDefect
import com.selleza.indorcurator.utils.convertToReadableTimeLess
import java.text.DecimalFormat
import java.time.ZonedDateTime

// Draws one defect as a list row, with its placement, type name, status icon and date.
@Composable
internal fun DefectItem(defect: DomainDefect, formatter: DecimalFormat) {
    // The status is measured against the current time on every recomposition, so a row can change
    // status without any change to the defect.
    val defectStatus = getEliminationStatus(
        ZonedDateTime.now(),
        defect.lastDetail.defectPresence,
        defect.lastDetail.liquidationDate
    )
    val defectStatusColor = getStatusColor(defectStatus)
    val defectStatusIcon = getStatusIcon(defectStatus)
    // IntrinsicSize.Max sizes the row to its taller column, so the right column's fillMaxHeight
    // matches the left one and SpaceBetween pushes the date to the bottom edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 4.5 to 1.5 give this column three quarters of the row width (4.5 / 6 = 0.75).
        Column(
            modifier = Modifier.weight(4.5f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing kilometre shows as "-".
            DefectPlacement(modifier = Modifier, pointBegin = {
                "${defect.lastDetail.pointBegin.locationKm ?: "-"} + ${formatter.format(defect.lastDetail.pointBegin.locationMeter) ?: "-"}"
            })

            // Prefers the short type name and falls back to the full name; with no type the row
            // shows an empty line.
            val defectName = defect.typeWithDocument?.let {
                it.defectTypeEntity.run {
                    shortName ?: name
                }
            } ?: ""

            Text(
                text = defectName,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Clip,
            )
        }
        Column(
            modifier = Modifier
                .weight(1.5f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End
        ) {
            Icon(
                painter = defectStatusIcon,
                contentDescription = "",
                tint = defectStatusColor
            )
            Text(
                defect.lastDetail.liquidationDate.convertToReadableTimeLess(),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onBackground
            )
        }
    }
}
