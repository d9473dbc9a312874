/*
 * Renders a multi-line comment field capped at 500 characters with a microphone button as its
 * trailing icon. Typed text goes out through onCommentChanged, the caller passes the text back in
 * as comment, and a tap on the icon calls record. isPressed is a function read during composition,
 * so the button's circular highlight and icon tint follow whatever it returns each time the
 * composable recomposes.
 */
package com.selleza.indorcurator.feature.defect.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.components.inputs.InputField
import com.selleza.indorcurator.ui.theme.textFieldTrailingIcon

@Composable
fun CommentaryWithRecording(
    modifier: Modifier = Modifier,
    record: () -> Unit,
    comment: String,
    onCommentChanged: (String) -> Unit,
    isPressed: () -> Boolean,
) {
    InputField(
        modifier = modifier.fillMaxWidth(),
        onTextChange = onCommentChanged,
        label = "Комментарий",
        text = comment,
        characterLimit = 500,
        trailingIcon = {
            RecordButton(
                isPressed = isPressed,
                onClick = record
            )
        },
        singleLine = false
    )
}

/**
 * These are minimum sizes for the button's circle: sizeIn lets it grow past 24dp to fit the
 * IconButton it wraps.
 */
private val minWidth = 24.dp
private val minHeight = 24.dp

@Composable
private fun RecordButton(
    modifier: Modifier = Modifier,
    isPressed: () -> Boolean,
    onClick: () -> Unit,
) {
    // clip comes before background, so the pressed highlight is drawn inside the circle rather
    // than as a square.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .sizeIn(
                minWidth = minWidth,
                minHeight = minHeight
            )
            .background(
                color = if (isPressed()) {
                    // When pressed, a 20% alpha wash of the primary colour sits behind an icon
                    // tinted with full primary below.
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                } else {
                    Color.Transparent
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            onClick = onClick
        ) {
            // contentDescription is null, so accessibility services get no label for this button.
            Icon(
                imageVector = Icons.Outlined.Mic,
                contentDescription = null,
                tint = if (isPressed()) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.textFieldTrailingIcon
                }
            )
        }
    }
}
