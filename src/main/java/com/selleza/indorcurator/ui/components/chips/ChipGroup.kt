/*
 * Lays out a wrapping row of filter chips, one per string, and reports taps to the caller without
 * keeping any selection itself. ChipWidget builds on it by adding a label and a remembered
 * selection.
 */
package com.selleza.indorcurator.ui.components.chips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.grayDisabledTextFieldContent

/**
 * One chip per item, wrapping onto new rows; the chip of selectedItem is shown selected. A tap
 * only reports the item, so the caller changes selectedItem for the selection to move.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedItem: String,
    onItemSelected: (String) -> Unit,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(PADDING_SMALL),
) {
    // FlowRow moves chips onto a new line when the width runs out; horizontalArrangement sets the
    // gap between chips on a line, and the rows stack from the top.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = Arrangement.Top,
    ) {
        // Selection is decided by string equality, so equal labels all show as selected together
        // and a selectedItem that is not in items selects no chip. Unselected chips use the
        // background colour with a grey label, and selected chips use the secondary colour with a
        // background-coloured label.
        items.forEach { item ->
            FilterChip(
                selected = item == selectedItem,
                onClick = { onItemSelected(item) },
                label = {
                    Text(
                        text = item,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    labelColor = MaterialTheme.colorScheme.grayDisabledTextFieldContent,
                    selectedContainerColor = MaterialTheme.colorScheme.secondary,
                    selectedLabelColor = MaterialTheme.colorScheme.background,
                ),
                shape = MaterialTheme.shapes.large,
            )
        }
    }
}
