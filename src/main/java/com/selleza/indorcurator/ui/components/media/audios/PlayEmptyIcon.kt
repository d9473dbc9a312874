/*
 * Shows the drawable resource ic_play_empty as an icon, tinted with the theme's primary color.
 */
package com.selleza.indorcurator.ui.components.media.audios

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.selleza.indorcurator.ui.R

@Composable
internal fun PlayEmptyIcon() {
    // The tint replaces the drawable's own colors, and its Russian content description matches
    // PlayCircleIcon's word for word.
    Icon(
        painter = painterResource(id = R.drawable.ic_play_empty),
        contentDescription = "Начать прослушивание голосового комментария",
        modifier = Modifier,
        tint = MaterialTheme.colorScheme.primary
    )
}
