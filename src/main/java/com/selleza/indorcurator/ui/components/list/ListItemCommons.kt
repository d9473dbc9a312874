/*
 * Draws one clickable Material 3 list row with a full-width divider under it. ListItemCommon turns
 * a plain string into a styled headline Text and hands everything to ListItemCommonTextComposable.
 * That composable stacks the row and the divider in a Column. Inside it, the supporting text is
 * built only when secondaryText is non-null, and the row height is fixed only when a preferred
 * height is given.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.disabled
import com.selleza.indorcurator.ui.theme.divider
import com.selleza.indorcurator.ui.theme.helperText
import com.selleza.indorcurator.ui.theme.listItem

/**
 * The headline is drawn in helperText color, or in disabled color when enabled is false. maxLines
 * is passed through but limits only the secondary text, so the headline line count is not capped
 * here.
 */
@Composable
fun ListItemCommon(
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    secondaryText: String? = null,
    isHighlightedSecondaryText: Boolean = true, // Цвет secondaryText
    singleLineSecondaryText: Boolean = false,
    overLineText: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    text: String,
    maxLines: Int = 2,
    enabled: Boolean = true,
    onClick: () -> Unit,
    preferredHeightDp: Dp? = null,
) {
    ListItemCommonTextComposable(
        modifier = modifier,
        icon = icon,
        secondaryText = secondaryText,
        isHighlightedSecondaryText = isHighlightedSecondaryText,
        singleLineSecondaryText = singleLineSecondaryText,
        overlineText = overLineText,
        trailing = trailing,
        text = {
            Text(
                modifier = Modifier.padding(bottom = PADDING_SMALL), // Добавляем padding низ
                text = text,
                color = if (enabled) MaterialTheme.colorScheme.helperText else MaterialTheme.colorScheme.disabled,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        maxLines = maxLines,
        enabled = enabled,
        onClick = onClick,
        preferredHeight = preferredHeightDp,
    )
}

/**
 * The caller's modifier goes to the outer Column. Click handling and the optional height go to the
 * ListItem itself.
 */
@Composable
fun ListItemCommonTextComposable(
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    secondaryText: String? = null,
    isHighlightedSecondaryText: Boolean = true, // Цвет secondaryText
    singleLineSecondaryText: Boolean = false,
    overlineText: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
    maxLines: Int = 2,
    enabled: Boolean = true,
    onClick: () -> Unit,
    preferredHeight: Dp? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The non-null assertion is reached only through ListItem, which gets this lambda only
        // when secondaryText is non-null.
        val secondaryTextComposable: @Composable () -> Unit = {
            Text(
                text = secondaryText!!,
                color = if (enabled) {
                    // Enabled and highlighted uses onBackground. Enabled but not highlighted uses
                    // Unspecified, which leaves the color to the text style and the surrounding
                    // content color. Disabled always wins and uses the disabled color.
                    if (isHighlightedSecondaryText) {
                        MaterialTheme.colorScheme.onBackground
                    } else {
                        Color.Unspecified
                    }
                } else {
                    MaterialTheme.colorScheme.disabled
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = if (singleLineSecondaryText) {
                    1
                } else {
                    maxLines
                },
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // remember(onClick) keeps the same wrapper lambda until onClick changes. Clickable comes
        // before height, so the touch area covers the fixed height.
        val clickableModifier = Modifier
            .clickable(enabled = enabled, onClick = remember(onClick) { { onClick() } })
            .then(
                // Fixed height only when one was requested
                if (preferredHeight != null) Modifier.height(preferredHeight) else Modifier
            )
        ListItem(
            modifier = clickableModifier,
            headlineContent = text,
            overlineContent = overlineText,
            supportingContent = if (secondaryText != null) {
                secondaryTextComposable
            } else {
                null
            },
            leadingContent = icon,
            trailingContent = trailing,
            colors = MaterialTheme.colorScheme.listItem,
        )
        // The divider is inset by PADDING_BIG on both sides and is drawn whether or not the row is
        // enabled.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = PADDING_BIG),
            color = MaterialTheme.colorScheme.divider
        )
    }
}

@IndorPreview
@Composable
private fun ListItemCommonPreview() {
    // The preview is wrapped in IndorCuratorTheme so that colorScheme and typography lookups
    // resolve against the app theme.
    IndorCuratorTheme {
        Column {
        }
    }
}
