package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A one-line list item: main text, optional trailing content and an indicator bar shown while the
 * item is active.
 */
internal object OneLine {
    // The overall min height of the component.
    private val MinHeight = 48.dp

    // The padding at the start of the text content.
    private val ContentLeftPadding = 16.dp

    // The padding at the end of the text content.
    private val ContentRightPadding = 16.dp

    // The padding at the end of the trailing content.
    private val TrailingRightPadding = 16.dp

    @Composable
    fun ListItem(
        modifier: Modifier = Modifier,
        text: @Composable () -> Unit,
        trailing: @Composable (() -> Unit)?,
        isActive: Boolean,
    ) {
        Row(
            modifier = modifier.heightIn(min = MinHeight).height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isActive) {
                // As in TwoLine, the 4.dp bar takes its width out of the start padding.
                Box(
                    Modifier
                        .background(MaterialTheme.colorScheme.primary)
                        .fillMaxHeight()
                        .width(4.dp)
                )
            }
            Box(
                Modifier
                    .weight(1f)
                    .padding(
                        start = if (isActive) ContentLeftPadding - 4.dp else ContentLeftPadding,
                        end = ContentRightPadding,
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                text()
            }
            if (trailing != null) {
                Box(Modifier.padding(end = TrailingRightPadding)) {
                    trailing()
                }
            }
        }
    }
}
