/*
 * Shows a single centered line of body-large text as the placeholder for a list with no items.
 * When the caller passes no title, it falls back to the built-in default label.
 */
package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

private const val DEFAULT_LABEL = "Список пуст"

@Composable
fun ListEmptyContent(
    modifier: Modifier = Modifier,
    title: String = DEFAULT_LABEL
) {
    // The caller's modifier comes first, so full width and the big horizontal and medium vertical
    // padding are added after whatever the caller already set.
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = PADDING_BIG, vertical = PADDING_MEDIUM),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
    )
}

@Preview
@Composable
private fun ListEmptyContentPreview() {
    // Uses both defaults, so the preview shows the built-in label at full width.
    ListEmptyContent()
}
