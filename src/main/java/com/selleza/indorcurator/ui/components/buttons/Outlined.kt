/*
 * Draws a rounded, outlined Material 3 button with an optional leading icon and an uppercased
 * label. The border colour follows the caller's colors, falling back to theme colours, and
 * switches with the enabled state.
 */
package com.selleza.indorcurator.ui.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.ui.theme.Shapes

object Outlined {
    /**
     * With colors null, the container uses the theme background and the content and border use
     * secondary; passing colors ties the border to its content or disabled content colour.
     */
    @Composable
    fun RoundedButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        text: String = "",
        textMaxLines: Int,
        textOverflow: TextOverflow,
        icon: @Composable (() -> Unit)? = null,
        colors: ButtonColors? = null,
        onClick: () -> Unit = {}
    ) {
        val shape = Shapes.large
        // The button rests at 4dp elevation and drops to 0dp while pressed.
        val elevation = ButtonDefaults.buttonElevation(4.dp, 0.dp)
        // A disabled button uses disabledContentColor, or onBackgroundVariant when no colors are
        // given.
        val border = if (enabled) {
            BorderStroke(1.dp, colors?.contentColor ?: MaterialTheme.colorScheme.secondary)
        } else {
            BorderStroke(
                1.dp,
                colors?.disabledContentColor ?: MaterialTheme.colorScheme.onBackgroundVariant
            )
        }
        // 13dp on every side replaces the OutlinedButton default padding.
        val contentPadding = PaddingValues(13.dp)

        OutlinedButton(
            modifier = modifier,
            onClick = remember(onClick) { { onClick() } },
            enabled = enabled,
            shape = shape,
            colors = colors ?: ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.secondary,
            ),
            elevation = elevation,
            border = border,
            contentPadding = contentPadding
        ) {
            // When icon is null the label sits alone, with no 8dp gap.
            icon?.let {
                icon()
                Spacer(modifier = Modifier.width(8.dp))
            }
            // A label of "save" shows as "SAVE"; the default empty text gives an empty label.
            Text(
                text = text.uppercase(),
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.75.sp,
                textAlign = TextAlign.Center,
                overflow = textOverflow,
                maxLines = textMaxLines,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
