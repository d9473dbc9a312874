/*
 * An outlined search field with a leading search icon; it keeps its own text state and forwards
 * each edit to the caller.
 */
package com.selleza.indorcurator.ui.components.parts

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.selleza.indorcurator.ui.theme.Shapes

/**
 * A search field that starts with initialValue and holds what is typed itself; each edit goes to
 * onValueChanged.
 */
@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    initialValue: String = "",
    placeholder: String = "",
    onValueChanged: (String) -> Unit,
) {
    // The text is seeded once from initialValue, and because remember has no key, a later change
    // to initialValue does not reset it.
    var text by remember { mutableStateOf(initialValue) }
    // The local text is updated first so the field redraws with the edit, and then the caller
    // receives the same string.
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChanged(it)
        },
        modifier = modifier,
        placeholder = {
            Text(
                text = placeholder,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        leadingIcon = { SearchIcon() },
        singleLine = true,
        shape = Shapes.large
    )
}
