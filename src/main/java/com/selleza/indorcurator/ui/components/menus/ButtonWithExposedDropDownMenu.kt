package com.selleza.indorcurator.ui.components.menus

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.filledTextField
import com.selleza.indorcurator.ui.theme.filledTextFieldWithBlackDisabledColor
import com.selleza.indorcurator.ui.theme.foregroundIndicatorColorSecondaryVariant
import com.selleza.indorcurator.ui.theme.requiredTextFieldWithBlackDisabledColor
import com.selleza.indorcurator.ui.theme.Shapes
import com.selleza.indorcurator.ui.theme.textField
import com.selleza.indorcurator.ui.theme.textFieldWithBlackDisabledColor

/**
 * A composable function that renders a button with an exposed dropdown menu.
 *
 * The button has two main functional areas:
 * - Main area: When clicked, it displays a dropdown menu.
 * - Dropdown menu: Allows the user to select a single parameter from a provided list.
 *
 * The button displays a [selectedParameter] if present or else the provided [label] parameter
 *
 * @param modifier The modifier to be applied to the button
 * @param listOfParameters The list from which the user can select a parameter
 * @param label The label text is displayed when selectedParameter is null or its string representation is blank
 * @param isHighlighted A boolean value that marks the button as highlighted
 * @param selectedParameter The currently selected parameter or null if no parameter is selected
 * @param selectedParameterName The String can be used to set name of the selected parameter text from the outside
 * @param enabled A boolean value that controls whether the button is enabled or disabled
 * @param onItemClick A callback function that is invoked when a parameter is selected from the dropdown
 */

@Composable
fun <T> ButtonWithExposedDropDownMenu(
    modifier: Modifier = Modifier,
    listOfParameters: List<T>,
    label: String,
    isHighlighted: Boolean = false,
    selectedParameter: T? = null,
    selectedParameterName: String? = null,
    enabled: Boolean = false,
    onItemClick: (T) -> Unit,
) {
    // Open state survives recomposition. A tap on the field toggles it, and a pick or dismiss
    // closes it.
    var dropDownExpanded by remember { mutableStateOf(false) }

    // The arrow points up while the menu is open.
    val icon = if (dropDownExpanded) {
        Icons.Filled.KeyboardArrowUp
    } else {
        Icons.Filled.KeyboardArrowDown
    }

    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    // A null selection becomes an empty string, so the colour checks below never see null.
    val currSelected = selectedParameter?.toString().orEmpty()

    // The first matching branch wins, so highlighting overrides the filled look. An enabled
    // selection whose text is only whitespace falls through to the last branch.
    val textFieldColors = if (enabled && isHighlighted) {
        MaterialTheme.colorScheme.requiredTextFieldWithBlackDisabledColor
    } else if (enabled && currSelected.isNotBlank()) {
        MaterialTheme.colorScheme.filledTextFieldWithBlackDisabledColor
    } else if (enabled && currSelected.isEmpty()) {
        MaterialTheme.colorScheme.textFieldWithBlackDisabledColor
    } else if (!enabled && currSelected.isNotBlank()) {
        MaterialTheme.colorScheme.filledTextField
    } else {
        MaterialTheme.colorScheme.textField
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The field stays disabled and read-only, so it never takes focus or opens the keyboard;
        // taps reach the clickable modifier below instead. A non-null selectedParameterName
        // replaces the selection's toString() as the shown text.
        OutlinedTextField(
            value = selectedParameterName ?: currSelected,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    // Size is in pixels and is read back below to match the menu width to the
                    // field, e.g. 1080 px at density 2.75 gives about 393 dp.
                    textFieldSize = it.size.toSize()
                }
                .composed {
                    // composed lets remember run inside the modifier chain. With no indication
                    // there is no ripple. When enabled is false, which is the default, taps are
                    // ignored and the menu never opens.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { if (enabled) dropDownExpanded = !dropDownExpanded }
                },
            enabled = false,
            readOnly = true,
            label = { Text(text = label, maxLines = 2, style = MaterialTheme.typography.bodyMedium) },
            trailingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = stringResource(id = R.string.arrow_icon_in_drop_down_list_description)
                )
            },
            // The field itself stays disabled, so the colour set chosen above styles it
            colors = textFieldColors,
            shape = Shapes.large,
            singleLine = true,
            maxLines = 1,
        )

        // Density converts the measured pixel width to dp for the menu width.
        val density = LocalDensity.current
        // The height is capped at 256 dp, and longer lists scroll inside the menu. An empty list
        // opens a menu with no rows.
        DropdownMenu(
            expanded = dropDownExpanded,
            onDismissRequest = { dropDownExpanded = false },
            modifier = Modifier
                .width(with(density) { textFieldSize.width.toDp() })
                .heightIn(min = 0.dp, max = 256.dp)
                .background(MaterialTheme.colorScheme.background)
        ) {
            listOfParameters.forEach { item ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The callback runs before the menu closes. The check mark only
                                // moves once the caller passes the new item back as
                                // selectedParameter.
                                onItemClick(item)
                                dropDownExpanded = false
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = item.toString(),
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .padding(
                                    start = 0.dp,
                                    top = PADDING_MEDIUM,
                                    end = 0.dp,
                                    bottom = 7.dp,
                                ).weight(1f)
                        )
                        // Matching uses equals, so value-equal items are all marked, duplicates
                        // included. A null selection marks nothing.
                        if (item == selectedParameter) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_selected_element_in_drop_down_menu),
                                contentDescription = stringResource(id = R.string.selected_element_in_drop_dow_list_description),
                                tint = MaterialTheme.colorScheme.foregroundIndicatorColorSecondaryVariant
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * A selected item is passed so the preview shows the check mark.
 */
@Preview(showBackground = true)
@Composable
private fun ButtonWithDropDownListPreviewLightTheme() {
    IndorCuratorTheme {
        Surface {
            ButtonWithExposedDropDownMenu(
                label = "label",
                onItemClick = {},
                listOfParameters = listOf("example1", "example 2", "example3"),
                modifier = Modifier
                    .padding(16.dp),
                enabled = true,
                selectedParameter = "example 2"
            )
        }
    }
}

/**
 * This is the same setup as the light preview, rendered in night mode.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ButtonWithDropDownListPreviewDarkTheme() {
    IndorCuratorTheme {
        Surface {
            ButtonWithExposedDropDownMenu(
                label = "label",
                onItemClick = {},
                listOfParameters = listOf("example1", "example 2", "example3"),
                modifier = Modifier
                    .padding(16.dp),
                enabled = true,
                selectedParameter = "example 2"
            )
        }
    }
}
