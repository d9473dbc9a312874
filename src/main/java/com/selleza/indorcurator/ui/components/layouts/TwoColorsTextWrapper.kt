/*
 * Shows a name and its value side by side in one row, each with its own text style and color, and
 * wraps a sample in the app theme for preview.
 */
package com.selleza.indorcurator.ui.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.captionGrey

/**
 * Style and color defaults are read from MaterialTheme, so they follow whatever theme encloses the
 * call.
 */
@Composable
fun TwoColorsTextWrapper(
    name: String,
    value: String,
    nameStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    valueStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    nameColor: Color = MaterialTheme.colorScheme.captionGrey,
    valueColor: Color = MaterialTheme.colorScheme.onBackground,
) {
    // Top alignment keeps both texts' first lines level even when one wraps or uses a taller
    // style.
    Row(
        horizontalArrangement = Arrangement.spacedBy(PADDING_SMALL),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = name,
            color = nameColor,
            style = nameStyle,
        )

        Text(
            text = value,
            color = valueColor,
            style = valueStyle,
        )
    }
}

@Composable
private fun TwoColorsTextWrapperPreview() {
    // The theme wrapper lets those MaterialTheme defaults resolve to the app's own colors and
    // typography.
    IndorCuratorTheme {
        TwoColorsTextWrapper(
            name = "Наименование",
            value = "Значение"
        )
    }
}
