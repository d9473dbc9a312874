package com.selleza.indorcurator.feature.defect.ui.fixation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.feature.defect.domain.common.model.PlacementUi
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.defects.add.SelectDrivingDirectionNewVariant

/**
 * Controlled section block: a clickable header (or a prompt when no section is set),
 * then the driving direction and position selectors and a divider.
 */
@Composable
private fun ControlledSection(
    modifier: Modifier = Modifier,
    placement: PlacementUi?,
    positionOnDriveway: PositionOnDriveway?,
    onControlledSectionClicked: () -> Unit,
    onDrivingDirectionChanged: (DrivingDirection) -> Unit,
    onPositionOnDrivewayChanged: (PositionOnDriveway) -> Unit,
) {
    // The whole column is clickable, so both the prompt and the edit row call
    // onControlledSectionClicked. Top padding applies only when a section is set, which is when
    // the heading is shown.
    Column(
        modifier = Modifier
            .clickable(onClick = onControlledSectionClicked)
            .padding(top = if (placement != null) 16.dp else 0.dp)
    ) {
        when {
            (placement == null) -> ListItem(
                headlineContent = {
                    Text(text = "Задайте отрезок контроля")
                },
                leadingContent = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_track_segment),
                        contentDescription = null,
                    )
                },
                trailingContent = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_right),
                        contentDescription = null,
                    )
                },
                colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
            )

            else -> Column {
                // The caller's modifier goes to this heading, the selectors and the divider, but
                // not to the clickable column, which starts from a plain Modifier.
                Text(
                    text = "Участок контроля",
                    modifier = modifier,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                )
                ListItem(
                    headlineContent = {
                        Text(text = "Редактировать")
                    },
                    leadingContent = {
                        Text(text = placement.description)
                    },
                    trailingContent = {
                        Icon(
                            painter = painterResource(R.drawable.ic_right),
                            contentDescription = null,
                        )
                    },
                    colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background),
                )
            }
        }
    }

    // With no section set, neither selector appears, only the prompt and the divider.
    if (placement != null) {
        // The direction selector appears only when the controlled section lacks a driving
        // direction.
        if (placement.controlledSectionLacksDrivingDirection) {
            SelectDrivingDirectionNewVariant(
                modifier = modifier,
                drivingDirection = placement.drivingDirection,
                onDrivingDirectionChanged = onDrivingDirectionChanged,
            )
        }
        // Entries and the selected value are Russian display names, mapped back through
        // PositionOnDriveway.fromNameRu; if that returns null, the callback is skipped. A null
        // positionOnDriveway leaves nothing selected. The handler is remembered per callback, so
        // it is rebuilt only when onPositionOnDrivewayChanged changes.
        ButtonWithExposedDropDownMenu(
            modifier = modifier,
            entries = PositionOnDriveway.entries.map { it.nameRu },
            label = "Расположение на проезжей части",
            selectedValue = positionOnDriveway?.nameRu,
            enabled = true,
            onSelect = remember(onPositionOnDrivewayChanged) {
                { selected: String ->
                    PositionOnDriveway.fromNameRu(selected)?.let(onPositionOnDrivewayChanged)
                }
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
    // The divider is drawn in every state, including when no section is set.
    HorizontalDivider(
        modifier = modifier,
        color = MaterialTheme.colorScheme.surfaceVariant
    )
}
