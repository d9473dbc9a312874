/*
 * Shows the Material filled play-circle icon tinted with the theme's primary color.
 */
package com.selleza.indorcurator.ui.components.media.audios

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun PlayCircleIcon() {
    // The fixed Russian content description is read by accessibility services, and the empty
    // Modifier keeps Icon's default size.
    Icon(
        imageVector = Icons.Filled.PlayCircle,
        contentDescription = "Начать прослушивание голосового комментария",
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.primary
    )
}
