/*
 * Draws a full-width, flat, rectangular list row that works as a button, with a title, an optional
 * one-line subtitle and a trailing chevron. ListItemButtonWithoutImage picks the layout: a missing
 * or blank subtitle goes to ListItemButtonOneLineWithoutImage, and any other subtitle goes to the
 * two-line layout below. When disabled, the row keeps its surface background and only the text and
 * icon colours change.
 */
package com.selleza.indorcurator.ui.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.HEIGHT_LIST_ITEM_TWO_LINE_WITHOUT_IMAGE
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.ui.theme.onSurfaceDisabled

@Composable
fun ListItemButtonWithoutImage(
    enabled: Boolean = true,
    textFirstLine: String,
    textSecondLine: String? = null,
    onClick: () -> Unit,
) {
    // isNullOrBlank sends null, "" and "   " to the one-line variant, so a blank second row is
    // never drawn. Its contract also smart-casts textSecondLine to a non-null String in the else
    // branch.
    if (textSecondLine.isNullOrBlank()) {
        ListItemButtonOneLineWithoutImage(
            enabled = enabled,
            text = textFirstLine,
            onClick = onClick,
        )
    } else {
        ListItemButtonTwoLineWithoutImage(
            enabled = enabled,
            textFirstLine = textFirstLine,
            textSecondLine = textSecondLine,
            onClick = onClick,
        )
    }
}

@Composable
fun ListItemButtonTwoLineWithoutImage(
    enabled: Boolean = true,
    textFirstLine: String,
    textSecondLine: String,
    onClick: () -> Unit,
) {
    // Both container colours are set to surface so that disabling the button does not change its
    // background. Only the content colours below react to enabled.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.surface,
        disabledContainerColor = MaterialTheme.colorScheme.surface,
    )

    // Null elevation, rectangle shape and zero content padding make the Material button look like
    // a plain list row. The padding is applied to the inner Row instead, so the whole fixed-height
    // area stays clickable.
    Button(
        onClick = onClick,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .height(HEIGHT_LIST_ITEM_TWO_LINE_WITHOUT_IMAGE)
            .fillMaxWidth(),
        enabled = enabled,
        shape = RectangleShape,
        colors = buttonColors,
        elevation = null,
        contentPadding = PaddingValues(0.dp),
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = PADDING_BIG,
                    vertical = PADDING_MEDIUM,
                )
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width left after the 24dp icon and the
            // PADDING_BIG gap. This keeps the chevron at the right edge whatever the text length.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = PADDING_BIG),
            ) {
                // The title switches to onBackgroundVariant when disabled, and the chevron tint
                // below uses the same rule.
                Text(
                    text = textFirstLine,
                    modifier = Modifier.padding(bottom = PADDING_SMALL),
                    color = if (enabled) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onBackgroundVariant
                    },
                    style = MaterialTheme.typography.bodyLarge,
                )

                // The subtitle always uses onSurfaceDisabled, whether or not the button is
                // enabled. It is cut to one line with an ellipsis.
                Text(
                    text = textSecondLine,
                    color = MaterialTheme.colorScheme.onSurfaceDisabled,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Icon(
                imageVector = Icons.Default.ChevronRight,
                contentDescription = "Расширить",
                modifier = Modifier.width(24.dp),
                tint = if (enabled) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.onBackgroundVariant
                },
            )
        }
    }
}

/**
 * Renders the two-line variant in the IDE preview with sample strings and the default enabled
 * state.
 */
@Preview
@Composable
private fun ListItemButtonTwoLineWithoutImagePreview() {
    ListItemButtonTwoLineWithoutImage(
        textFirstLine = "Документ",
        textSecondLine = "ГОСТ Р 50597-2017",
        onClick = {},
    )
}
