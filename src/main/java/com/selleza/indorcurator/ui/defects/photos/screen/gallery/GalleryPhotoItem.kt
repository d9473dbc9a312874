package com.selleza.indorcurator.ui.defects.photos.screen.gallery

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selleza.indorcurator.ui.components.media.photos.PhotoCard
import com.selleza.indorcurator.ui.components.media.photos.PhotoFile
import com.selleza.indorcurator.ui.theme.PHOTO_SIZE

/**
 * One cell of the gallery grid: the photo card, which opens the photo with its time, and a delete
 * button over its corner when the gallery may change its photos.
 */
@Composable
fun GalleryPhotoItem(
    photoInfo: PhotoFile,
    onPhotoClick: (Uri, Long) -> Unit,
    onDeletePhotoClicked: (PhotoFile) -> Unit,
    canDeletePhoto: Boolean,
) {
    Box(contentAlignment = Alignment.TopEnd) {
        PhotoCard(
            shape = MaterialTheme.shapes.small,
            photo = photoInfo.uri,
            height = PHOTO_SIZE,
            onPhotoClicked = onPhotoClick,
            timeStamp = photoInfo.createdTs.time,
        )
        if (canDeletePhoto) {
            IconButton(onClick = { onDeletePhotoClicked(photoInfo) }) {
                Icon(Icons.Filled.Delete, contentDescription = "Удалить", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}
