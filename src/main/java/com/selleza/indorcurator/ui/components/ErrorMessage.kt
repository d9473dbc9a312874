/*
 * Shows an error text as a full-width banner with rounded corners and centered text, in the
 * theme's error colors; the preview renders it with a sample string.
 */
package com.selleza.indorcurator.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM

@Composable
fun ErrorMessage(message: String) {
    // The Surface paints the error background and sets onError as the content color, so the Text
    // takes that color without its own color argument.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(PADDING_BIG),
        color = MaterialTheme.colorScheme.error,
        contentColor = MaterialTheme.colorScheme.onError,
    ) {
        Box(
            modifier = Modifier.padding(PADDING_MEDIUM)
        ) {
            // The Text fills the padded width, so TextAlign.Center centers each line across the
            // whole banner rather than within the text's own width.
            Text(
                text = message,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Preview
@Composable
private fun ErrorMessagePreview() {
    ErrorMessage("Есть незаполненные поля!")
}
