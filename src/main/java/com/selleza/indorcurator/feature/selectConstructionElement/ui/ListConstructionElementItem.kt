/*
 * Adds one row per element to a lazy list scope, each followed by an indented hairline divider. A
 * row is checked when its id is in checkedItemsList. A click calls onUncheckClick or
 * onCheckedClick to match. The caller owns that list and must pass an updated one for rows to
 * change.
 */
package com.selleza.indorcurator.feature.selectConstructionElement.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.selleza.indorcurator.database.construction_element.pojo.ConstructionElementInSelect
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.divider

/**
 * Each row scans the List for its id, so the work grows with items times checked ids.
 */
fun LazyListScope.ListConstructionElementItem(
    checkedItemsList: List<Int>,
    items: List<ConstructionElementInSelect>,
    onCheckedClick: (id: Int) -> Unit,
    onUncheckClick: (id: Int) -> Unit,
) = items(
    items = items,
) { item ->
    val isAlreadyChecked = item.id in checkedItemsList

    // The click branches on the checked state from the last render: id 7 with [3, 7] calls
    // onUncheckClick(7).
    ConstructionElementListItem(
        modifier = Modifier.fillMaxWidth(),
        constructionElementWithType = item,
        checked = isAlreadyChecked,
        enabled = true,
        onClick = {
            if (isAlreadyChecked) {
                onUncheckClick(item.id)
            } else {
                onCheckedClick(item.id)
            }
        },
    )
    // The divider is inset by PADDING_BIG at the start and drawn in the theme's divider colour.
    HorizontalDivider(
        modifier = Modifier.padding(start = PADDING_BIG),
        thickness = Dp.Hairline,
        color = MaterialTheme.colorScheme.divider,
    )
}
