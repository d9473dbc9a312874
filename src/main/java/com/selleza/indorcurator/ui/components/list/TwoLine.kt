package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A two-line list item with main text, an optional overline or secondary text, optional trailing
 * content and an indicator bar shown while the item is active.
 */
internal object TwoLine {
    // The overall min height of the component.
    internal val MinHeight = 64.dp

    // The padding at the start of the text content.
    private val ContentLeftPadding = 16.dp

    // The padding at the end of the text content.
    private val ContentRightPadding = 16.dp

    // The baseline offset of the trailing content.
    private val PrimaryBaselineOffsetNoIcon = 8.dp

    // The padding at the end of the trailing content.
    internal val TrailingRightPadding = 16.dp

    @Composable
    fun ListItem(
        modifier: Modifier = Modifier,
        text: @Composable () -> Unit,
        secondaryText: @Composable (() -> Unit)?,
        overlineText: @Composable (() -> Unit)?,
        trailing: @Composable (() -> Unit)?,
        isActive: Boolean,
    ) {
        // Max intrinsic height gives the row the height of its tallest child, so fillMaxHeight
        // lets the indicator bar span the whole item instead of the incoming constraints.
        Row(
            modifier = modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (isActive) {
                // With the 4.dp bar, start padding becomes 12.dp, so text still begins 16.dp from
                // the item's edge, as when inactive.
                Box(
                    Modifier
                        .background(MaterialTheme.colorScheme.primary)
                        .fillMaxHeight()
                        .width(4.dp)
                )
            }
            // The indicator bar takes its width out of the start padding.
            val contentModifier =
                Modifier
                    .weight(1f)
                    .padding(
                        start = if (isActive) ContentLeftPadding - 4.dp else ContentLeftPadding,
                        top = 8.dp,
                        end = ContentRightPadding,
                        bottom = 8.dp,
                    )
            // When an overline is given, it goes above the main text and secondaryText is never
            // shown.
            if (overlineText != null) {
                Column(
                    modifier = contentModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    overlineText()
                    text()
                }
            } else {
                Column(
                    modifier = contentModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    text()
                    // Without an overline, secondaryText is required: if both are null, this
                    // throws a NullPointerException.
                    secondaryText!!()
                }
            }
            // The weighted text column takes whatever width the trailing content leaves over.
            if (trailing != null) {

                OffsetToBaselineOrCenter(
                    offset = PrimaryBaselineOffsetNoIcon,
                    content = { trailing() }
                )
            }
        }
    }
}
