/*
 * Draws a photos label with a small rounded badge beside it that holds the photo count in white
 * text. The badge uses the theme's secondaryVariant colour. Label and badge sit side by side in a
 * Row. The Row does not align them vertically; the badge is moved down by a fixed offset instead.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.R
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.secondaryVariant

@Composable
private fun PhotoCounterContent(photoSize: Int) {
    Row {
        Text(
            text = stringResource(R.string.photos),
            modifier = Modifier.padding(vertical = PADDING_BIG),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.W400
            )
        )
        // The badge is a fixed 24 by 18 dp pill. It is shifted 8 dp down, and absoluteOffset
        // ignores layout direction. Clip comes before background, so the fill takes the rounded
        // shape.
        Box(
            modifier = Modifier
                .absoluteOffset(y = 8.dp)
                .width(24.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.secondaryVariant),
            contentAlignment = Alignment.Center
        ) {
            // The count is shown as a plain integer, for example 3 becomes "3", centred inside the
            // fixed-width badge.
            Text(
                text = photoSize.toString(),
                modifier = Modifier,
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
                textAlign = TextAlign.Center
            )
        }
    }
}
