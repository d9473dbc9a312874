/*
 * Draws a 64.dp search bar in the top-bar colours, made of a transparent text field, a search
 * icon, a close button inside the field and an optional action after it. The field shows only what
 * searchText holds, and each keystroke goes straight to onSearchTextChanged, so the caller has to
 * pass the new text back or the edit is lost. The bar itself keeps no state.
 */
package com.selleza.indorcurator.ui.components.search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.theme.topAppBarBackground
import com.selleza.indorcurator.ui.theme.topAppBarContent

/**
 * The top bar in search mode: a field for the search text, which the caller holds and gets back
 * through onSearchTextChanged on each edit, and a close button. actionIcon follows the field.
 */
@Composable
fun SearchWidget(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    onCloseClicked: () -> Unit,
    actionIcon: @Composable () -> Unit = {},
) {
    // Full width at a fixed height; contentColor hands the top-bar content colour to children that
    // read the local content colour.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        color = MaterialTheme.colorScheme.topAppBarBackground,
        contentColor = MaterialTheme.colorScheme.topAppBarContent,
    ) {
        // The field takes the width left over by actionIcon through weight(1f), so the action
        // keeps its natural size at the end of the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Every colour slot, focused or not, uses the top-bar content colour over transparent
            // containers so that the field blends into the Surface; indicator colours stay at
            // their defaults.
            TextField(
                value = searchText,
                onValueChange = onSearchTextChanged,
                modifier = Modifier.weight(1f),
                placeholder = { Text(text = "Поиск") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                trailingIcon = {
                    IconButton(onClick = onCloseClicked) {
                        // Close only reports the tap, so clearing the text or closing the bar is
                        // up to onCloseClicked.
                        Icon(Icons.Filled.Close, contentDescription = "Закрыть поиск")
                    }
                },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedTextColor = MaterialTheme.colorScheme.topAppBarContent,
                    unfocusedTextColor = MaterialTheme.colorScheme.topAppBarContent,
                    focusedPlaceholderColor = MaterialTheme.colorScheme.topAppBarContent,
                    unfocusedPlaceholderColor = MaterialTheme.colorScheme.topAppBarContent,
                    focusedLeadingIconColor = MaterialTheme.colorScheme.topAppBarContent,
                    unfocusedLeadingIconColor = MaterialTheme.colorScheme.topAppBarContent,
                    focusedTrailingIconColor = MaterialTheme.colorScheme.topAppBarContent,
                    unfocusedTrailingIconColor = MaterialTheme.colorScheme.topAppBarContent,
                    cursorColor = MaterialTheme.colorScheme.topAppBarContent,
                ),
            )
            // The default is an empty composable, which adds nothing to the row.
            actionIcon()
        }
    }
}
