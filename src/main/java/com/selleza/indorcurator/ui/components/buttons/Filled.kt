/*
 * Draws a Material 3 filled button with the large theme shape, 13 dp padding and an uppercase,
 * centred label that may be preceded by an icon. Each nullable argument (colors, line limit,
 * overflow) falls back to a default inside the function. The click lambda is wrapped in remember
 * keyed on onClick, so the same wrapper is reused across recompositions until the caller passes a
 * different lambda.
 */
package com.selleza.indorcurator.ui.components.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selleza.indorcurator.ui.theme.Shapes

object Filled {
    @Composable
    fun RoundedButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        text: String = "",
        textMaxLines: Int? = null,
        textOverflow: TextOverflow? = null,
        icon: (@Composable () -> Unit)? = null,
        colors: ButtonColors? = null,
        onClick: () -> Unit = {},
    ) {
        // Rests at 4 dp and drops to 0 dp while pressed or disabled, so the button looks flat in
        // both states.
        val elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 4.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        )
        // Without explicit colors the button uses the theme's secondary container color
        val buttonColors = colors ?: ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        )
        Button(
            onClick = remember(onClick) { { onClick() } },
            modifier = modifier,
            enabled = enabled,
            shape = Shapes.large,
            colors = buttonColors,
            elevation = elevation,
            contentPadding = PaddingValues(13.dp),
        ) {
            // The 8 dp spacer is added only together with an icon, so a text-only button has no
            // leading gap.
            if (icon != null) {
                icon()
                Spacer(modifier = Modifier.width(8.dp))
            }
            // With textMaxLines null, maxLines becomes Int.MAX_VALUE, so the label wraps without a
            // line limit.
            Text(
                text = text.uppercase(),
                maxLines = textMaxLines ?: Int.MAX_VALUE,
                overflow = textOverflow ?: TextOverflow.Clip,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.75.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
