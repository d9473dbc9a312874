/*
 * Reusable Compose pieces for picking a DrivingDirection and for showing a titled property that is
 * chosen through a button. SelectDrivingDirectionNewVariant turns the enum entries into their
 * nameRu labels, hands them to ButtonWithExposedDropDownMenu, and maps the clicked label back to
 * an entry. SelectDrivingDirection builds its own exposed dropdown and keeps only the open or
 * closed flag locally. SelectPropertyWithButton stacks a title row with a button over a read-only
 * view of the value. In every case the caller owns the selected value and learns of a change only
 * through a callback, so what is shown changes only when the caller passes a new value.
 */
package com.selleza.indorcurator.ui.defects.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.model.enums.DrivingDirection
import com.selleza.indorcurator.ui.components.menus.ButtonWithExposedDropDownMenu
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.divider
import com.selleza.indorcurator.ui.theme.filledTextFieldWithBlackDisabledColor
import com.selleza.indorcurator.ui.theme.listItem
import com.selleza.indorcurator.ui.theme.Shapes

@Composable
fun SelectDrivingDirectionNewVariant(
    modifier: Modifier = Modifier,
    drivingDirection: DrivingDirection? = null,
    onDrivingDirectionChanged: (DrivingDirection) -> Unit,
) {
    // Labels follow the order of DrivingDirection.entries and are rebuilt on every recomposition.
    val lanes: List<String> = DrivingDirection.entries.map { it.nameRu }

    // The callback is the remember key, so the wrapper is rebuilt whenever a new
    // onDrivingDirectionChanged arrives; without that key a stale callback would keep being
    // called.
    val onSelected: (String) -> Unit = remember(onDrivingDirectionChanged) {
        { driving ->
            val selected = DrivingDirection.fromNameRu(name = driving)
            // fromNameRu gives a nullable result, and a label that matches no entry is dropped
            // without calling the callback.
            if (selected != null) {
                onDrivingDirectionChanged(selected)
            }
        }
    }

    // With no direction passed, selectedParameter is null, so nothing is shown as chosen.
    ButtonWithExposedDropDownMenu(
        modifier = modifier,
        listOfParameters = lanes,
        label = "Направление движения",
        selectedParameter = drivingDirection?.nameRu,
        enabled = true,
        onItemClick = onSelected
    )
}

@Composable
@Preview
fun SelectDrivingDirectionNewVariantPreview() {
    IndorCuratorTheme(false) {
        // Uses the default null direction and a no-op callback.
        SelectDrivingDirectionNewVariant { }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectDrivingDirection(
    drivingDirection: DrivingDirection,
    onDrivingDirectionChanged: (DrivingDirection) -> Unit,
) {
    // Kept across recompositions but reset to closed when this composable leaves composition.
    val isExpanded = remember { mutableStateOf(false) }
    Text(
        text = "Направление движения",
        modifier = Modifier.padding(
            start = PADDING_BIG,
            end = PADDING_BIG,
            bottom = PADDING_MEDIUM
        )
    )
    // The requested value is ignored and the flag is flipped, so each expand request toggles the
    // menu.
    ExposedDropdownMenuBox(
        expanded = isExpanded.value,
        onExpandedChange = { _ ->
            isExpanded.value = !isExpanded.value
        },
        modifier = Modifier.padding(
            start = PADDING_BIG,
            end = PADDING_BIG,
            bottom = PADDING_BIG
        )
    ) {
        // The field is read-only and drops edits, so its text is always the nameRu of the
        // drivingDirection parameter.
        OutlinedTextField(
            value = drivingDirection.nameRu,
            onValueChange = {},
            modifier = Modifier.menuAnchor(),
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded.value)
            }
        )
        // Tapping outside the menu closes it without changing the selection.
        ExposedDropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false }
        ) {
            DrivingDirection.entries.forEach {
                // The menu closes before the caller is told, so it is already shut when the parent
                // recomposes with the new value.
                DropdownMenuItem(
                    text = {Text(
                        text = it.nameRu,
                        color = MaterialTheme.colorScheme.onSurface
                    )},
                    onClick = {
                        isExpanded.value = false
                        onDrivingDirectionChanged(it)
                    },
                    contentPadding = MenuDefaults.DropdownMenuItemContentPadding
                )
            }
        }
    }
}

/**
 * Only displays. The button just calls onClick, and the caller must pass the result back as
 * selectedProperty.
 */
@Composable
fun SelectPropertyWithButton(
    modifier: Modifier = Modifier,
    title: String,
    selectedProperty: String,
    propertyMaxLines: Int = 1,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(bottom = PADDING_SMALL),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        PropertyNameWithButton(
            title = title,
            onClick = onClick
        )
        // Keeps a fixed gap between the title row and the value or divider below it.
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
            SelectedProperty(
                selectedProperty = selectedProperty,
                propertyMaxLines = propertyMaxLines
            )
    }
}

/**
 * Title on the left and an icon button as trailing content, coloured by the theme's listItem
 * colours.
 */
@Composable
private fun PropertyNameWithButton(
    title: String,
    onClick: () -> Unit
) {
    ListItem(
        headlineContent = {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
        },
        trailingContent = {
            Button(
                onClick = onClick,
                shape = RoundedCornerShape(15.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                Icon(
                    imageVector = Icons.Filled.MoreVert,
                    contentDescription = "Select",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        colors = MaterialTheme.colorScheme.listItem
    )
}

@Composable
private fun SelectedProperty(
    selectedProperty: String,
    propertyMaxLines: Int
) {
    // A blank value, whether empty or only whitespace, shows a divider instead of an empty field.
    if (selectedProperty.isNotBlank()) {
        // Disabled as well as read-only, so it cannot take focus. The theme colours set how the
        // disabled text looks, and long values are clipped to propertyMaxLines, which defaults to
        // 1.
        OutlinedTextField(
            value = selectedProperty,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PADDING_BIG),
            enabled = false,
            readOnly = true,
            maxLines = propertyMaxLines,
            shape = Shapes.large,
            colors = MaterialTheme.colorScheme.filledTextFieldWithBlackDisabledColor,
        )
    } else {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = PADDING_BIG),
            color = MaterialTheme.colorScheme.divider
        )
    }
}

@Composable
@Preview
fun SelectPropertyWithButtonPreview() {
    // Shows the filled state, so the read-only field is drawn rather than the divider.
    IndorCuratorTheme {
        SelectPropertyWithButton(
            title = "Название",
            selectedProperty = "Выбрано тестовое значение",
            onClick = {},
        )
    }
}
