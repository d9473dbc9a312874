/*
 * Stacks the single-, two- and three-level top bars in one column, separated by 10 dp spacers,
 * using fixed sample text and no-op click objects. Only the three-level bar also gets a filter
 * label, action buttons and the sort icon as its description icon.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val AppBarsColumnContent: @Composable () -> Unit = {
    Column {
        SingleLevelAppBar(
            title = "Трубы",
            onBackClick = SingleLevelAppBarClick
        )
        Spacer(
            modifier = Modifier.height(height = 10.0.dp)
        )
        TwoLevelAppBar(
            title = "Трубы",
            description = "Дорога: Володино - Красный Яр",
            onBackClick = TwoLevelAppBarClick
        )
        Spacer(
            modifier = Modifier.height(height = 10.0.dp)
        )
        // This bar repeats the title and description of the bar above, so the two differ only in
        // the extra slots filled here.
        ThreeLevelAppBar(
            title = "Трубы",
            description = "Дорога: Володино - Красный Яр",
            filter = "По возрастанию даты",
            onBackClick = ThreeLevelAppBarClick,
            actions = ThreeLevelAppBarActions,
            descriptionIcon = SortIconContent
        )
    }
}
