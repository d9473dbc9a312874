/*
 * Draws a tinted camera icon inside an IconButton and passes each tap to onClick;
 * DefectPhotosWidget wires that to its camera callback.
 */
package com.selleza.indorcurator.ui.defects.photos.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.curatorBlueL40

@Composable
internal fun GetDefectPhotoButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        // The caller's modifier goes on the Icon rather than the button, so it sizes the 28 dp
        // glyph; screen readers announce contentDescription.
        Icon(
            painter = painterResource(R.drawable.ic_camera_empty),
            contentDescription = "Сделать фотографию дефекта",
            modifier = modifier.size(28.dp),
            tint = curatorBlueL40
        )
    }
}
