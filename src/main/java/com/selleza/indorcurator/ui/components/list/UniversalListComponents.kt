/*
 * Reusable Compose status blocks for list screens: a spinner with a caption, an error icon with a
 * message, and an empty-list message with an optional action button. The spinner and empty-list
 * blocks each come in two overloads. The deprecated one sets its own padding and size. The newer
 * one applies only the modifier the caller passes. The private previews at the end render each
 * block with mostly default texts.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.selleza.indorcurator.ui.components.icons.ErrorIcon
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.onSurfaceDisabled

/**
 * This older overload always applies PADDING_BIG and full width, so callers cannot change its
 * layout. The overload below takes a modifier instead.
 */
@Deprecated("Лучше использовать версию с modifier параметром")
@Composable
fun CircularProgressWithMessage(
    message: String = "Идёт поиск…",
) {
    // The column aligns to the start, but each child overrides this with CenterHorizontally, so
    // the spinner and caption sit centered above each other.
    Column(
        modifier = Modifier
            .padding(PADDING_BIG)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Text(
            text = message,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceDisabled,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Only the caller's modifier is applied. To match the deprecated look, pass
 * Modifier.padding(PADDING_BIG).fillMaxWidth() explicitly.
 */
@Composable
fun CircularProgressWithMessage(
    modifier: Modifier = Modifier,
    message: String = "Идёт поиск…",
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Text(
            text = message,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceDisabled,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun ErrorMessageBlock(
    modifier: Modifier = Modifier,
    message: String = "ОШИБКА!!!",
) {
    // Unlike the other blocks, PADDING_BIG is always added after the caller's modifier, so it
    // lands inside any size or background the caller set.
    Column(
        modifier = modifier.padding(PADDING_BIG),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ErrorIcon(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // TextAlign.Center keeps wrapped lines of a long message centered, since the column only
        // centers the text box as a whole.
        Text(
            text = message,
            color = MaterialTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}


/**
 * This older overload fills all available space with fixed padding, so Arrangement.Center puts the
 * message in the middle of the screen area.
 */
@Deprecated("Лучше использовать версию с modifier параметром")
@Composable
fun EmptyListMessage(
    message: String = "Список пуст",
    actionMessage: String? = null,
    onActionClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .padding(PADDING_BIG)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = message,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceDisabled,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The button appears only when both the label and the callback are given. For example,
        // actionMessage "Retry" with a null onActionClick shows just the message.
        if (actionMessage != null && onActionClick != null) {
            Button(
                onClick = onActionClick,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = actionMessage
                )
            }
        }
    }
}

/**
 * The caller decides the size here. Without fillMaxSize, Arrangement.Center only centers within
 * the column's own wrapped height.
 */
@Composable
fun EmptyListMessage(
    modifier: Modifier = Modifier,
    message: String = "Список пуст",
    actionMessage: String? = null,
    onActionClick: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = message,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceDisabled,
            style = MaterialTheme.typography.headlineSmall,
        )
        if (actionMessage != null && onActionClick != null) {
            Button(
                onClick = onActionClick,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = actionMessage
                )
            }
        }
    }
}


/**
 * Previews exist only for the IDE and are private, so nothing else calls them.
 */
@Preview(showBackground = true)
@Composable
private fun CircularProgressWithMessagePreview() {
    CircularProgressWithMessage()
}

@Preview(showBackground = true)
@Composable
private fun ErrorMessagePreview() {
    ErrorMessageBlock()
}

@Preview(showBackground = true)
@Composable
private fun EmptyListMessagePreview() {
    EmptyListMessage(
        actionMessage = "Исправить",
        onActionClick = {},
    )
}
