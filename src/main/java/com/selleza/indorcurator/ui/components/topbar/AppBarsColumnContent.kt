package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Stacks the single-, two- and three-level bars top to bottom with fixed text, each pair separated
 * by 10 dp.
 */
internal val AppBarsColumnContent: @Composable () -> Unit = {
    Column {
        SingleLevelAppBar(
            title = "Трубы",
            onButtonClick = SingleLevelAppBarClick,
            graphicsContent = AppBarsSingletons.lambda8,
            showCircleBorder = true
        )
        Spacer(
            modifier = Modifier.height(height = 10.0.dp)
        )
        TwoLevelAppBar(
            title = "Трубы",
            subtitle = "Дорога: Володино - Красный Яр",
            onButtonClick = TwoLevelAppBarClick,
            graphicsContent = AppBarsSingletons.lambda11
        )
        Spacer(
            modifier = Modifier.height(height = 10.0.dp)
        )
        // Only this variant takes row actions and a leading icon for its third text line.
        ThreeLevelAppBar(
            title = "Трубы",
            subtitle = "Дорога: Володино - Красный Яр",
            content = "По возрастанию даты",
            onButtonClick = ThreeLevelAppBarClick,
            actions = ThreeLevelAppBarActions,
            contentIcon = SortIconContent
        )
    }
}
