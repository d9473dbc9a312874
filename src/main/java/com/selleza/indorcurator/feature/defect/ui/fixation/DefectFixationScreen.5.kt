package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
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
import com.selleza.indorcurator.feature.defect.domain.common.model.ConstructionElementInFixationUi
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.theme.PADDING_BIG

@Composable
private fun ConstructionElements(
    modifier: Modifier = Modifier,
    constructionElementsWithType: List<ConstructionElementInFixationUi>,
    onConstructionElementTypeClicked: () -> Unit,
) {
    // The whole column is clickable, so a tap on the title, the row or the divider calls
    // onConstructionElementTypeClicked. The modifier parameter is applied to the title and
    // divider, not to this column. The 16dp top padding is added only when elements are listed.
    Column(
        modifier = Modifier
            .clickable { onConstructionElementTypeClicked() }
            .padding(top = if (constructionElementsWithType.isNotEmpty()) 16.dp else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty list shows only the add prompt, with no title.
        if (constructionElementsWithType.isEmpty()) {
            ListItem(
                headlineContent = { Text("Добавить конструктивный элемент") },
                modifier = Modifier,
                trailingContent = { Icon(Icons.Default.ChevronRight, "") },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
            )
        } else {
            Text(
                modifier = modifier,
                text = "Конструктивные элементы",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Every name goes into one row using the default ", " separator, so "A" and "B" show
            // as "A, B".
            ListItem(
                headlineContent = {
                    Text(
                        constructionElementsWithType.joinToString(
                            transform = { it.name },
                        ),
                    )
                },
                modifier = Modifier,
                trailingContent = { Icon(Icons.Default.ChevronRight, "") },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
            )
        }

        // The divider is drawn in both the empty and the filled state.
        HorizontalDivider(
            modifier = modifier,
            color = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}

@Composable
private fun PreviewDefectButton(
    onViewClicked: () -> Unit,
) {
    AccentRoundedCornerButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PADDING_BIG, vertical = 0.dp),
        false,
        text = "Посмотреть",
        onClick = onViewClicked,
    )
}
