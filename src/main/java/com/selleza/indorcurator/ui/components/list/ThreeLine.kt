/*
 * Builds a Compose list row with up to three stacked lines of text and an optional trailing slot.
 * When active, a primary-colored stripe sits at the start edge. The stripe's height comes from the
 * row's intrinsic height. A weighted column takes the width that the stripe and trailing slot
 * leave free.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.background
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

internal object ThreeLine {

    private val ContentLeftPadding = 16.dp
    private val ContentRightPadding = 16.dp
    private val TrailingRightPadding = 16.dp

    private val ThreeLineBaselineFirstOffset = 8.dp
    private val ThreeLineTrailingTopPadding = 16.dp

    @Composable
    fun ListItem(
        modifier: Modifier = Modifier,
        text: @Composable () -> Unit,
        secondaryText: @Composable () -> Unit,
        overlineText: @Composable (() -> Unit)? = null,
        trailing: @Composable (() -> Unit)? = null,
        isActive: Boolean = false,
    ) {
        // IntrinsicSize.Max sizes the row to its tallest child, which gives fillMaxHeight on the
        // stripe a bounded height to match.
        Row(
            modifier = modifier.height(IntrinsicSize.Max),
            verticalAlignment = Alignment.Top,
        ) {
            if (isActive) {
                Box(
                    Modifier
                        .background(MaterialTheme.colorScheme.primary)
                        .fillMaxHeight()
                        .width(4.dp)
                )
            }
            // The active indicator takes up part of the start padding
            val startPadding = if (isActive) ContentLeftPadding - 4.dp else ContentLeftPadding
            // With isActive, 12.dp of padding plus the 4.dp stripe gives 16.dp, so text lines up
            // with inactive rows.
            Column(
                Modifier
                    .weight(1f)
                    .padding(
                        start = startPadding,
                        top = 8.dp,
                        end = ContentRightPadding,
                        bottom = 8.dp,
                    )
            ) {
                // Call order sets the stacking from top to bottom, and a null overline adds no
                // space.
                overlineText?.invoke()
                text()
                secondaryText()
            }
            trailing?.let {
                // The offset passed here is 8.dp minus 16.dp, which is -8.dp, alongside 16.dp top
                // padding and 16.dp end padding.
                OffsetToBaselineOrCenter(
                    ThreeLineBaselineFirstOffset - ThreeLineTrailingTopPadding,
                    Modifier.padding(top = ThreeLineTrailingTopPadding, end = TrailingRightPadding),
                    trailing,
                )
            }
        }
    }
}
