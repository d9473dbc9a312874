package com.selleza.indorcurator.ui.components.parts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * A composable function for a search text field with an input hint
 */
@Composable
fun SearchTextFieldWithHint() {
    // remember keeps the typed query across recompositions; without it every keystroke's
    // recomposition would reset the field.
    var textState by remember { mutableStateOf("") }

    SearchTextField(
        initialValue = textState,
        onValueChanged = { query -> textState = query },
        placeholder = "Подсказка по вводу"
    )
}
