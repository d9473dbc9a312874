/*
 * Draws a circular microphone button whose look is driven entirely by the caller. The caller owns
 * the pressed and enabled state and the click callback, and this code never changes them. When
 * pressed, the circle gets a translucent primary fill and the icon turns primary; otherwise the
 * background is transparent and the icon uses the theme's trailing-icon colour.
 */
package com.selleza.indorcurator.ui.defects.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.textFieldTrailingIcon

/**
 * Minimum bounds only, so a caller's modifier may still make the circle larger than 24dp.
 */
private val minWidth = 24.dp

private val minHeight = 24.dp

@Composable
fun VoiceRecorder(
    modifier: Modifier = Modifier,
    isPressed: Boolean,
    isEnabled: Boolean = true,
    onRecordClicked: () -> Unit,
) {
    // Clipping comes before the background so that the pressed tint fills only the circle, not the
    // square bounds.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .sizeIn(
                minWidth = minWidth,
                minHeight = minHeight,
            )
            .background(
                color = if (isPressed) MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                else Color.Transparent,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // With isEnabled false, clicks are not delivered, but the pressed colours still follow
        // isPressed.
        IconButton(
            onClick = onRecordClicked,
            enabled = isEnabled,
        ) {
            Icon(
                imageVector = Icons.Outlined.Mic,
                contentDescription = null,
                tint = if (isPressed) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.textFieldTrailingIcon
                },
            )
        }
    }
}

@Preview
@Composable
private fun AudioRecorderPreview() {
    // Shows only the idle state, with the default enabled flag.
    IndorCuratorTheme {
        VoiceRecorder(
            isPressed = false,
            onRecordClicked = {},

            )
    }
}
