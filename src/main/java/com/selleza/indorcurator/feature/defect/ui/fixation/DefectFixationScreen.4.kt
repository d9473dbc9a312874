package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Clickable inspection row: an "add" item when no inspection is set, otherwise
// a titled item with the inspection's name; a divider is drawn below it.
@Composable
private fun Inspection(
    modifier: Modifier = Modifier,
    inspectionName: String?,
    onClick: () -> Unit
) {
    // The whole column is the click target, so taps on the title, the row or the divider all call
    // onClick. The top padding applies only when the title is shown, so the bare add row sits
    // flush.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(top = if (inspectionName != null) 16.dp else 0.dp)
    ) {
        // Only null selects the add row; an empty name still takes the titled branch.
        if (inspectionName == null) {
            ListItem(
                headlineContent = { Text(text = "Добавить") },
                leadingContent = {
                    Icon(
                        imageVector = Icons.Outlined.Add,
                        contentDescription = "Add inspection icon",
                    )
                },
                trailingContent = {
                    Icon(
                        modifier = Modifier.padding(end = 8.dp),
                        imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                        contentDescription = "Arrow right icon",
                    )
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background,
                )
            )
        } else {
            // The caller's modifier styles this title and the divider, not the clickable column.
            Text(
                text = "Проверка",
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                modifier = modifier
            )
            // The inspection name goes in the leading slot, beside the edit icon.
            ListItem(
                headlineContent = { Text(text = "Добавить") },
                leadingContent = { Text(text = inspectionName) },
                trailingContent = {
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = "Add inspection icon",
                    )
                },
                colors = ListItemDefaults.colors(
                    containerColor = MaterialTheme.colorScheme.background,
                )
            )
        }
        // Drawn in both states, with the same modifier as the title.
        HorizontalDivider(
            modifier = modifier,
            color = MaterialTheme.colorScheme.surfaceVariant,
        )
    }
}
