/*
 * Exposes one accent button with rounded corners that draws either an outlined or a filled style,
 * chosen by a flag. Both overloads only route their arguments to Outlined.RoundedButton or
 * Filled.RoundedButton and add no layout or state of their own. Two previews render both styles
 * side by side, once in light mode and once in dark mode.
 */
package com.selleza.indorcurator.ui.components.buttons

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme

/**
 * Overload for callers that pass explicit colors. A null colors value is handed on unchanged, so
 * the chosen RoundedButton decides what null means.
 */
@Composable
fun AccentRoundedCornerButton(
    modifier: Modifier = Modifier,
    outlined: Boolean = true,
    enabled: Boolean = true,
    text: String = "",
    textMaxLines: Int = Int.MAX_VALUE,
    textOverflow: TextOverflow = TextOverflow.Clip,
    colors: ButtonColors? = null,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // With the default outlined = true, a bare call such as AccentRoundedCornerButton(text =
    // "Start") gets the outlined style; only outlined = false selects the filled one.
    if (outlined) {
        Outlined.RoundedButton(
            modifier = modifier,
            enabled = enabled,
            text = text,
            textMaxLines = textMaxLines,
            textOverflow = textOverflow,
            icon = icon,
            colors = colors,
            onClick = onClick,
        )
    } else {
        Filled.RoundedButton(
            modifier = modifier,
            enabled = enabled,
            text = text,
            textMaxLines = textMaxLines,
            textOverflow = textOverflow,
            icon = icon,
            colors = colors,
            onClick = onClick,
        )
    }
}

/**
 * Same as the overload above, but without colors. Kotlin resolves any call that omits colors to
 * this overload, since it leaves fewer default parameters unfilled. It forwards no colors, so the
 * targets fall back to their own defaults.
 */
@Composable
fun AccentRoundedCornerButton(
    modifier: Modifier = Modifier,
    outlined: Boolean = true,
    enabled: Boolean = true,
    text: String = "",
    textMaxLines: Int = Int.MAX_VALUE,
    textOverflow: TextOverflow = TextOverflow.Clip,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    if (outlined) {
        Outlined.RoundedButton(
            modifier = modifier,
            enabled = enabled,
            text = text,
            textMaxLines = textMaxLines,
            textOverflow = textOverflow,
            icon = icon,
            onClick = onClick,
        )
    } else {
        Filled.RoundedButton(
            modifier = modifier,
            enabled = enabled,
            text = text,
            textMaxLines = textMaxLines,
            textOverflow = textOverflow,
            icon = icon,
            onClick = onClick,
        )
    }
}

/**
 * Light-mode preview that uses the theme and a Surface, so the buttons sit on the theme's
 * background.
 */
@Preview(showSystemUi = true, uiMode = UI_MODE_NIGHT_NO)
@Composable
private fun RoundedCornerButtonPreviewLight() {
    IndorCuratorTheme {
        Surface {
            Row(
                modifier = Modifier.padding(all = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each button adds 16dp of padding on top of the Row's 8dp spacing, so the visible
                // gap between the two buttons is 16 + 8 + 16 = 40dp.
                AccentRoundedCornerButton(
                    modifier = Modifier.padding(all = 16.dp),
                    outlined = true,
                    text = "Start",
                )
                AccentRoundedCornerButton(
                    modifier = Modifier.padding(all = 16.dp),
                    outlined = false,
                    text = "Start",
                )
            }
        }
    }
}

/**
 * Same layout as the light preview, rendered with the night UI mode to check the dark-theme
 * colors.
 */
@Preview(showSystemUi = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun RoundedCornerButtonPreviewDark() {
    IndorCuratorTheme {
        Surface {
            Row(
                modifier = Modifier.padding(all = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AccentRoundedCornerButton(
                    modifier = Modifier.padding(all = 16.dp),
                    outlined = true,
                    text = "Start",
                )
                AccentRoundedCornerButton(
                    modifier = Modifier.padding(all = 16.dp),
                    outlined = false,
                    text = "Start",
                )
            }
        }
    }
}
