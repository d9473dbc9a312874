package com.selleza.indorcurator.ui.components.chips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import com.selleza.indorcurator.ui.theme.PADDING_SMALL

/**
 * A labelled [ChipGroup] that holds its own selection, starting at preselected; each tap selects
 * that value and reports it through onSelected. maxItemsInLine is the gap between the chips of a
 * line.
 */
@Composable
fun ChipWidget(
    modifier: Modifier = Modifier,
    label: String,
    values: List<String>,
    preselected: String,
    maxItemsInLine: Dp,
    onSelected: (String) -> Unit,
) {
    var selected by remember { mutableStateOf(preselected) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(PADDING_SMALL),
    ) {
        Text(
            text = label,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        ChipGroup(
            items = values,
            selectedItem = selected,
            onItemSelected = {
                selected = it
                onSelected(it)
            },
            horizontalArrangement = Arrangement.spacedBy(maxItemsInLine),
        )
    }
}
