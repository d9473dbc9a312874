/*
 * Renders a fixed-height clickable card that loads a photo from its Uri and crops it to fill, with
 * a translucent strip along the bottom showing the timestamp as time and date. A shimmer
 * placeholder covers the card when it is first composed, and a one-shot effect hides it. A click
 * passes both the photo Uri and its timestamp back to the caller.
 */
package com.selleza.indorcurator.ui.components.media.photos

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.utils.unixToFormattedString

@Suppress("MagicNumber")
@Composable
fun PhotoCard(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    photo: Uri,
    height: Dp,
    onPhotoClicked: (Uri, Long) -> Unit,
    timeStamp: Long
) {
    // Remembered so the flag survives recomposition. It starts true so the shimmer shows on the
    // first frame.
    var placeholderVisible by remember { mutableStateOf(true) }
    // The constant key makes this run once when the card enters composition. The shimmer is
    // therefore cleared right after the first frame, whether or not the image has finished
    // loading.
    LaunchedEffect(true) {
        placeholderVisible = false
    }
    // Height is applied before the placeholder so the shimmer covers the full fixed height. The
    // test tag lets UI tests locate the card.
    Card(
        modifier = modifier
            .height(height)
            .placeholder(
                visible = placeholderVisible,
                color = MaterialTheme.colorScheme.surfaceVariant,
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = MaterialTheme.colorScheme.onBackgroundVariant
                ),
            )
            .clickable(
                enabled = true,
                onClick = { onPhotoClicked(photo, timeStamp) }
            )
            .testTag("Фотография дефекта"),
        shape = shape
    ) {
        // Bottom-center alignment pins the caption strip to the card's lower edge.
        Box(contentAlignment = Alignment.BottomCenter) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Crop keeps the aspect ratio and cuts off overflow to fill the box. Crossfade
                // fades the image in once loaded.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(photo)
                        .crossfade(true)
                        .build(),
                    contentDescription = photo.toString(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Takes the SPACE_OCCUPIED_FROM_PARENT fraction of the card's height, so a 200 dp card
            // gets a 20 dp strip. The zIndex of 1 draws the strip above the image.
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = ALPHA_CAPTION_BOX))
                    .zIndex(Z_INDEX_CAPTION_BOX)
                    .fillMaxWidth()
                    .fillMaxHeight(SPACE_OCCUPIED_FROM_PARENT),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The pattern yields hours and minutes, then day.month.year.
                Text(
                    text = unixToFormattedString(timeStamp,"HH:mm, dd.MM.yyyy"),
                    modifier = Modifier.padding(horizontal = PADDING_MEDIUM),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Fraction of the card height used by the caption strip.
 */
private const val SPACE_OCCUPIED_FROM_PARENT = 0.1f
private const val Z_INDEX_CAPTION_BOX = 1f
private const val ALPHA_CAPTION_BOX = 0.4f
