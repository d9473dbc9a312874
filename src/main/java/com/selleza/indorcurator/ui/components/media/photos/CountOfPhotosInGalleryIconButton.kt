/*
 * Gallery icon button with a badge showing the photo count; what the tap does is left entirely to
 * onClick.
 */
package com.selleza.indorcurator.ui.components.media.photos

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.theme.curatorBlueL40

/**
 * The gallery button, badged with the number of photos in the gallery (zero included).
 */
@Composable
fun CountOfPhotosInGalleryIconButton(count: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The badge is drawn for every count, zero included, because count is rendered as text
        // without any check.
        BadgedBox(badge = { Badge { Text(text = "$count") } }) {
            // A fixed 28.dp icon tinted in the app's blue, with a content description for
            // accessibility services.
            Icon(
                imageVector = Icons.Filled.PhotoLibrary,
                contentDescription = "Открыть галерею фотографий дефекта",
                modifier = Modifier.size(28.dp),
                tint = curatorBlueL40
            )
        }
    }
}
