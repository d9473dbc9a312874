/*
 * Shows a busy state as a translucent rounded card with a spinning indicator, an optional title
 * above it and an optional description below it. Callers supply a modifier to place the card, and
 * the card grows beyond its minimum size to fit its content. The preview renders it inside the app
 * theme.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.SURFACE_ROUNDED_CORNER_SHAPE

/**
 * These are lower bounds only, so the card is at least 128 by 128 dp even without text.
 */
private val LOADING_WINDOW_MIN_HEIGHT = 128.dp
private val LOADING_WINDOW_MIN_WIDTH = 128.dp
private val CIRCULAR_INDICATOR_SIZE = 68.dp

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    title: String? = null,
    desc: String? = null,
) {
    // The caller's modifier comes first, and sizeIn is chained after it, so the minimum size is
    // added to whatever the caller set.
    Surface(
        modifier.sizeIn(minWidth = LOADING_WINDOW_MIN_WIDTH, minHeight = LOADING_WINDOW_MIN_HEIGHT),
        shape = RoundedCornerShape(SURFACE_ROUNDED_CORNER_SHAPE),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.75f),
    ) {
        Column(
            modifier = Modifier.padding(PADDING_BIG),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null title emits no Text at all, so no empty row or padding is left above the
            // spinner.
            title?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.padding(bottom = PADDING_MEDIUM),
                    fontWeight = FontWeight.Medium,
                )
            }
            // No progress value is passed, so the spinner runs indefinitely, and its bottom
            // padding stays even when desc is null.
            CircularProgressIndicator(
                Modifier
                    .padding(bottom = PADDING_MEDIUM)
                    .size(CIRCULAR_INDICATOR_SIZE),
            )
            // The description is centred because longer text may wrap under the spinner.
            desc?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Preview
@Composable
private fun LoadingIndicatorPreview() {
    IndorCuratorTheme { LoadingIndicator(title = "Sending...", desc = "Some parameter") }
}
