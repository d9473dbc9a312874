/*
 * Renders an icon button that opens a dropdown list of caller-supplied menu entries, plus two
 * previews. A single remembered boolean, expanded, links the parts: the button toggles it, the
 * dropdown reads it, and both a dismiss request and any entry click set it back to false. Each
 * entry shows its name and runs its own onClick before the menu closes. Thin dividers separate
 * entries but do not follow the final one.
 */
package com.selleza.indorcurator.ui.components.menus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.components.menus.utils.MenuItem
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.curatorGrayL30
import com.selleza.indorcurator.ui.theme.curatorWhite
import com.selleza.indorcurator.ui.theme.popUpMenuBackground
import com.selleza.indorcurator.ui.theme.topAppBarBackground

/**
 * Takes the entries in display order and an optional composable that replaces the default button
 * icon.
 */
@Composable
fun IconButtonWithPopUpMenu(
    listOfParameters: List<MenuItem>,
    icon: (@Composable () -> Unit)? = null,
) {
    // The open state lives inside this composable and survives recomposition through remember, so
    // a caller can neither open nor close the menu; only the button, a dismissal or an entry click
    // changes it.
    var expanded by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.topAppBarBackground)
    ) {
        // Toggling rather than setting to true lets a second tap on the button close an open menu.
        IconButton(onClick = { expanded = !expanded }) {
            // With no icon passed, a built-in sorting drawable tinted white is used; otherwise the
            // caller's composable is shown untouched.
            if (icon == null) Icon(
                painter = painterResource(id = R.drawable.ic_sorting_29),
                contentDescription = "Показать меню",
                tint = curatorWhite
            )
            else icon()
        }
        // The dropdown's visibility follows expanded; a dismiss request, such as a tap outside the
        // menu, only closes it and runs no entry action.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(MaterialTheme.colorScheme.popUpMenuBackground),
        ) {
            // The index is kept only to detect the last entry; an empty list draws an empty menu
            // with no rows or dividers.
            listOfParameters.forEachIndexed { index, item ->
                Column {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The entry's action runs first, then the menu is closed, so the close
                            // happens even when the action itself changes no state.
                            item.onClick()
                            expanded = false
                        }
                    ) {
                        Text(
                            text = item.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(PADDING_MEDIUM),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // No divider after the last item
                    if (index != listOfParameters.size - 1)
                        // With three entries, indices 0 and 1 get a divider and index 2 does not,
                        // since 2 equals size 3 minus 1.
                        HorizontalDivider(
                            modifier = Modifier
                                .height(1.dp)
                                .padding(horizontal = PADDING_MEDIUM),
                            color = curatorGrayL30
                        )
                }
            }
        }
    }
}

/**
 * Shows the default icon with three no-op entries on a light gray background.
 */
@Preview
@Composable
private fun SortingPopUpMenuPreviewLightTheme() {
    IndorCuratorTheme {
        Column(
            modifier = Modifier.background(Color.LightGray),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IconButtonWithPopUpMenu(
                listOf(
                    MenuItem("ФИЛЬТРАЦИЯ") {},
                    MenuItem("ПОИСК") {},
                    MenuItem("ОТПРАВИТЬ НА СЕРВЕР") {},
                )
            )
        }
    }
}

/**
 * Same three entries as the light preview, on dark gray, to check contrast of the white icon.
 */
@Preview
@Composable
private fun SortingPopUpMenuPreviewDarkTheme() {
    IndorCuratorTheme {
        Column(
            modifier = Modifier.background(Color.DarkGray),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IconButtonWithPopUpMenu(
                listOf(
                    MenuItem("ФИЛЬТРАЦИЯ") {},
                    MenuItem("ПОИСК") {},
                    MenuItem("ОТПРАВИТЬ НА СЕРВЕР") {},
                )
            )
        }
    }
}
