/*
 * Wraps the Material3 OutlinedTextField in three stateless, themed inputs and previews them. The
 * labelled InputField checks each edit against an optional character limit and an optional numeric
 * ceiling, and reports a rejected edit through onError. The placeholder InputField and SearchField
 * forward edits unchanged. None of them keeps its own text: the caller stores what arrives in
 * onTextChange and passes it back as text, so an edit that is never forwarded leaves the field
 * showing the old value. Colors are picked from the theme's color scheme by enabled state,
 * highlight and whether the text is blank.
 */
package com.selleza.indorcurator.ui.components.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.curatorWhite
import com.selleza.indorcurator.ui.theme.filledTextField
import com.selleza.indorcurator.ui.theme.filledTextFieldWithBlackDisabledColor
import com.selleza.indorcurator.ui.theme.requiredTextFieldWithBlackDisabledColor
import com.selleza.indorcurator.ui.theme.textField
import com.selleza.indorcurator.ui.theme.textFieldWithBlackDisabledColor
import com.selleza.indorcurator.ui.theme.Shapes

/**
 * Labelled overload, picked when callers pass label, restriction, characterLimit, onError or
 * isHighlighted, which the placeholder overload lacks.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit = {},
    isHighlighted: Boolean = false,
    restriction: Int? = null,
    characterLimit: Int? = null,
    onError: (String, String) -> Unit = { _: String, _: String -> },
    label: String = "",
    text: String = "",
    isWide: Boolean = false,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {

    // A wide field opens five lines tall; because maxLines is not set, both sizes can still grow
    // as the user types.
    val minLines = if (isWide) {
        5
    } else {
        1
    }

    // Branch order matters: a highlighted enabled field keeps the required colors even when
    // filled. Text made only of spaces, for example "   ", is neither non-blank nor empty, so an
    // enabled field with it falls through to the plain textField colors, as a disabled blank field
    // does.
    val textFieldColors = if (enabled && isHighlighted) {
        MaterialTheme.colorScheme.requiredTextFieldWithBlackDisabledColor
    } else if (enabled && text.isNotBlank()) {
        MaterialTheme.colorScheme.filledTextFieldWithBlackDisabledColor
    } else if (enabled && text.isEmpty()) {
        MaterialTheme.colorScheme.textFieldWithBlackDisabledColor
    } else if (!enabled && text.isNotBlank()) {
        MaterialTheme.colorScheme.filledTextField
    } else {
        MaterialTheme.colorScheme.textField
    }

    OutlinedTextField(
        value = text,
        // Reports the label and limit through onError instead of accepting input over the limits
        onValueChange = { newText ->
            if (characterLimit != null) {
                // Length is checked first, so one edit raises at most one error. With
                // characterLimit 10, an 11-character edit calls onError(label, "10 символов") and
                // is not forwarded.
                if (newText.length > characterLimit) {
                    val message = "$characterLimit символов"
                    onError(label, message)
                    // This returns only from the onValueChange lambda, which skips onTextChange,
                    // so the caller's text keeps its previous value.
                    return@OutlinedTextField
                }
            }

            if (newText.toIntOrNull() != null && restriction != null) {
                // The ceiling applies only when the whole new text parses as an Int. With
                // restriction 100, "150" calls onError(label, "100"), while "abc", "" or "-5"
                // pass. A value too large for Int, such as "99999999999", gives null from
                // toIntOrNull and is forwarded unchecked.
                if (newText.toInt() > restriction) {
                    onError(label, "$restriction")
                    return@OutlinedTextField
                }
            }

            onTextChange(newText)

        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = {
            androidx.compose.material3.Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        minLines = minLines,
        shape = Shapes.large,
        colors = textFieldColors
    )
}

/**
 * Placeholder overload, picked by the placeholder argument; onTextChange has no default here, so
 * callers must supply it.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit,
    placeholder: String = "",
    text: String = "",
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Same selection as the labelled field without the highlight branch, so enabled text of only
    // spaces again ends on textField.
    val textFieldColors = if (enabled && text.isNotBlank()) {
        MaterialTheme.colorScheme.filledTextFieldWithBlackDisabledColor
    } else if (enabled && text.isEmpty()) {
        MaterialTheme.colorScheme.textFieldWithBlackDisabledColor
    } else if (!enabled && text.isNotBlank()) {
        MaterialTheme.colorScheme.filledTextField
    } else {
        MaterialTheme.colorScheme.textField
    }

    // Edits go straight to the caller, with no length or number checks. The field is always
    // single-line, and the placeholder is cut to one ellipsized line, so long hints such as the
    // preview's fit the field.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        placeholder = {
            androidx.compose.material3.Text(
                text = placeholder,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = Shapes.large,
        colors = textFieldColors
    )
}

/**
 * Search input whose only action is a tap on the trailing icon, which calls onSearchIconClick and
 * passes no text; the caller must read the query from its own state.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    text: String = "",
    onTextChange: (String) -> Unit,
    onSearchIconClick: () -> Unit
) {

    // Colors stay on the base textField scheme whatever the content or state, unlike the two
    // InputField overloads.
    OutlinedTextField(
        value = text,
        onValueChange = { onTextChange(it) },
        modifier = modifier,
        trailingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // The clickable covers just the 24dp icon, not the whole field.
                        onSearchIconClick()
                    },
                tint = curatorWhite
            )
        },
        singleLine = true,
        minLines = 1,
        shape = Shapes.large,
        colors = MaterialTheme.colorScheme.textField
    )
}

/**
 * Light preview. Every field's text is held in remembered state local to this Column, so typing
 * works in interactive preview.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun InputFieldPreviewLightTheme() {
    IndorCuratorTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Text of the placeholder field; the flag below picks which of two labelled variants
            // is shown.
            var input1 by remember { mutableStateOf("") }
            var isInput21Empty by remember { mutableStateOf(false) }
            var input21 by remember { mutableStateOf("") }
            var input22 by remember { mutableStateOf("") }

            InputField(
                onTextChange = { input1 = it },
                text = input1,
                placeholder = "Сообщите вашему исполнителю как можно подробнее что нужно сделать и как лучше это сделать"
            )

            // Clearing the unstarred field makes its onTextChange set isInput21Empty from
            // it.isBlank(), which swaps in the starred "Поле 1*" variant. The next edit there
            // resets the flag, so the unstarred label returns.
            if (isInput21Empty) {

                InputField(
                    label = "Поле 1*",
                    onTextChange = {
                        input21 = it
                        isInput21Empty = false
                    },
                    text = input21,
                    isWide = false,
                    readOnly = false,
                    enabled = true,
                    isHighlighted = true
                )

            } else {

                InputField(
                    label = "Поле 1",
                    onTextChange = {
                        input21 = it
                        isInput21Empty = it.isBlank()
                    },
                    text = input21,
                    isWide = false,
                    readOnly = false,
                    enabled = true,
                    isHighlighted = true
                )
            }

            InputField(
                label = "Поле 2",
                onTextChange = { input22 = it },
                text = input22,
                isWide = false,
                readOnly = false,
                enabled = true
            )

            // Declared with val, so the search text is never updated; the empty onTextChange drops
            // typing and the field stays empty.
            val searchText by remember {
                mutableStateOf("")
            }

            SearchField(
                text = searchText,
                onTextChange = { },
                onSearchIconClick = { }
            )
        }
    }
}

/**
 * Same layout on a dark background, as a dark-theme check.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000080)
@Composable
private fun InputFieldPreviewDarkTheme() {
    IndorCuratorTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            var input1 by remember { mutableStateOf("") }
            var isInput21Empty by remember { mutableStateOf(false) }
            var input21 by remember { mutableStateOf("") }
            var input22 by remember { mutableStateOf("") }

            InputField(
                onTextChange = { input1 = it },
                text = input1,
                placeholder = "Сообщите вашему исполнителю как можно подробнее что нужно сделать и как лучше это сделать"
            )

            // Here the unstarred branch always resets the flag to false, so clearing the field
            // does not change the label.
            if (isInput21Empty) {

                InputField(
                    label = "Поле 1*",
                    onTextChange = {
                        input21 = it
                        isInput21Empty = false
                    },
                    text = input21,
                    isWide = false,
                    readOnly = false,
                    enabled = true,
                    isHighlighted = true
                )

            } else {

                // Unlike the light preview, this variant sets isHighlighted to false, so it shows
                // the filled or plain colors instead of the required ones.
                InputField(
                    label = "Поле 1",
                    onTextChange = {
                        input21 = it
                        isInput21Empty = false
                    },
                    text = input21,
                    isWide = false,
                    readOnly = false,
                    enabled = true,
                    isHighlighted = false
                )
            }

            InputField(
                label = "Поле 2",
                onTextChange = { input22 = it },
                text = input22,
                isWide = false,
                readOnly = false,
                enabled = true
            )

            // As in the light preview, search text and callbacks are inert.
            val searchText by remember {
                mutableStateOf("")
            }

            SearchField(
                text = searchText,
                onTextChange = { },
                onSearchIconClick = { }
            )
        }
    }
}
