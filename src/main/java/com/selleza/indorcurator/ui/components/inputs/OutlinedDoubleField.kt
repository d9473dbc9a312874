package com.selleza.indorcurator.ui.components.inputs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import com.selleza.indorcurator.ui.theme.Shapes

/**
 * An outlined field for a number. An edit that is not a number is dropped: the field keeps its
 * text and onValueChange is not called. Clearing the field reports null.
 */
@Composable
fun OutlinedDoubleField(
    modifier: Modifier = Modifier,
    label: String = "",
    value: Double?,
    onValueChange: (Double?) -> Unit,
    enabled: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // The text is kept as typed, so "1." or "1.50" stay on screen while value holds the number.
    var text by remember { mutableStateOf(value?.toString().orEmpty()) }
    // A value set from outside, other than the one the text holds, replaces the text.
    LaunchedEffect(value) {
        if (text.toDoubleOrNull() != value) text = value?.toString().orEmpty()
    }
    OutlinedTextField(
        value = text,
        onValueChange = { newText ->
            val number = newText.toDoubleOrNull()
            if (newText.isEmpty() || number != null) {
                text = newText
                onValueChange(number)
            }
        },
        modifier = modifier,
        enabled = enabled,
        label = {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
        shape = Shapes.large
    )
}
