package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Dehaze
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime

// Lays out the defect type block: a clickable row when no type is set, or a
// titled type row followed by the liquidation date and the defect value fields.
@Composable
private fun DefectType(
    modifier: Modifier = Modifier,
    defectType: String,
    onDefectTypeClicked: () -> Unit,
    liquidationDate: ZonedDateTime,
    canChangeLiquidationDate: Boolean,
    defectValue: String,
    onDefectValueChanged: (value: String) -> Unit,
    measurementUnit: String,
    onSelectDate: (date: LocalDate) -> Unit,
    onSelectTime: (time: LocalTime) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty defectType means no type is chosen yet; the liquidation date and defect value
        // fields appear only after a type is set.
        if (defectType.isEmpty()) {
            // The padding condition is always false here, so this row gets no top padding.
            ListItem(
                headlineContent = {
                    Text(
                        text = "Выберите тип дефекта",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge
                    )
                },
                leadingContent = {
                    Icon(
                        imageVector = Icons.Rounded.Dehaze,
                        contentDescription = "defect type icon",
                    )
                },
                trailingContent = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                        contentDescription = "defect type row icon",
                    )
                },
                modifier = Modifier
                    .clickable(onClick = onDefectTypeClicked)
                    .padding(top = if (defectType.isNotEmpty()) 16.dp else 0.dp),
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background,
                ),
            )
        } else {
            // The whole block is clickable, so tapping the title or the row reopens type
            // selection. Its top padding is always 16dp, because defectType is non-empty in this
            // branch.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .clickable(onClick = onDefectTypeClicked)
                    .padding(top = if (defectType.isNotEmpty()) 16.dp else 0.dp),
            ) {
                // The caller's modifier goes to the title, LiquidationDate and DefectValue, not to
                // the outer Column or the ListItems.
                Text(
                    text = "Тип дефекта",
                    modifier = modifier,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The type text sits in the leading slot and the headline slot is left empty.
                ListItem(
                    leadingContent = {
                        Text(
                            text = defectType,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    headlineContent = {

                    },
                    trailingContent = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ArrowForward,
                            contentDescription = "defect type row icon",
                        )
                    },
                    modifier = Modifier,
                    colors = ListItemDefaults.colors(
                        containerColor = MaterialTheme.colorScheme.background,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            // Whether the date can be edited comes only from canChangeLiquidationDate. Picked
            // dates and times are reported separately through onSelectDate and onSelectTime.
            LiquidationDate(
                modifier = modifier,
                liquidationDate = liquidationDate,
                onSelectDate = onSelectDate,
                onSelectTime = onSelectTime,
                canEdit = canChangeLiquidationDate,
            )
            // Bottom padding is added to the caller's modifier, so it adds to any padding the
            // caller already set.
            DefectValue(
                modifier = modifier.padding(bottom = PADDING_BIG),
                defectValue = defectValue,
                onDefectValueChanged = onDefectValueChanged,
                measurementUnit = measurementUnit,
            )
        }
    }
}
