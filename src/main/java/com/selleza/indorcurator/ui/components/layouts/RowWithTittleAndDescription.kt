/*
 * Stacks an optional uppercase title, an optional muted description and a horizontal row of caller
 * content inside one full-width, horizontally padded column. The layout keeps no state of its own.
 * Two previews, in light and dark theme, wrap a slider in it and show the slider's integer value
 * in a text line below.
 */
package com.selleza.indorcurator.ui.components.layouts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL

/**
 * The row body is a RowScope lambda, so children can use row-only modifiers such as weight. The
 * caller's modifier comes first, followed by fillMaxWidth and horizontal padding.
 */
@Composable
fun RowWithTitleAndDescription(
    modifier: Modifier = Modifier,
    title: String? = null,
    desc: String? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = PADDING_BIG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null) {
            Text(
                text = title.uppercase(),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Left
            )
        }
        // Both spacers are drawn even when title or desc is null. With neither given, the row
        // still starts PADDING_MEDIUM plus PADDING_SMALL below the top.
        Spacer(modifier = Modifier.height(PADDING_MEDIUM))
        if (desc != null)
            // The onSurfaceVariant colour and smaller label style mark the description as
            // secondary to the title.
            Text(
                text = desc,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Left,
            )
        Spacer(modifier = Modifier.height(PADDING_SMALL))
        // Content is placed left to right from the start edge and aligned to the top of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun RowWithTitleAndDescriptionPreview() {
    // The state is created outside the theme block, so the slider and the text below read and
    // write the same value.
    var currentValue by remember { mutableStateOf(15) }
    IndorCuratorTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            RowWithTitleAndDescription(
                title = "Точность",
                desc = "Позволяет контролировать желаемую точность, получаемую от GNSS приемника"
            ) {
                // The slider works in floats while the state holds an Int. steps = 1 adds one tick
                // between the ends, so the slider snaps to 0, 15 or 30, and toInt stores those
                // values exactly.
                Slider(
                    value = currentValue.toFloat(),
                    onValueChange = { currentValue = it.toInt() },
                    valueRange = 0f..30f,
                    steps = 1,
                )

            }
            // Shows the stored integer, centred under the row, so the effect of the snapping can
            // be checked.
            Text(
                text = currentValue.toString(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF2A2A2A)
@Composable
fun RowWithTitleAndDescriptionDarkThemePreview() {
    var currentValue by remember { mutableStateOf(15) }
    // Same layout as the light preview but with the dark theme forced. The column background comes
    // from the dark colour scheme.
    IndorCuratorTheme(darkTheme = true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            RowWithTitleAndDescription(
                title = "Точность",
                desc = "Позволяет контролировать желаемую точность, получаемую от GNSS приемника"
            ) {
                Slider(
                    value = currentValue.toFloat(),
                    onValueChange = { currentValue = it.toInt() },
                    valueRange = 0f..30f,
                    steps = 1,
                )

            }
            Text(
                text = currentValue.toString(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}
