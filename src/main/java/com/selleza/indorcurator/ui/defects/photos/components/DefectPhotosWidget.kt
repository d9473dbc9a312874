/*
 * Lays out a right-aligned row with a gallery button that receives the photo count, then a camera
 * button after a SPACE_BIG gap. Both clicks go straight to the caller's callbacks, so the photo
 * state stays with the parent.
 */
package com.selleza.indorcurator.ui.defects.photos.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.selleza.indorcurator.ui.components.media.photos.CountOfPhotosInGalleryIconButton
import com.selleza.indorcurator.ui.theme.SPACE_BIG

@Composable
internal fun DefectPhotosWidget(
    modifier: Modifier = Modifier,
    photosSize: Int,
    onCameraClick: () -> Unit,
    onOpenGallery: () -> Unit,
) {
    // Filling the full width is what lets Arrangement.End push both buttons to the right edge; the
    // caller's modifier applies to the whole row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CountOfPhotosInGalleryIconButton(photosSize, { onOpenGallery() })
        Spacer(modifier = Modifier.width(SPACE_BIG))
        GetDefectPhotoButton(onClick = { onCameraClick() })
    }
}
