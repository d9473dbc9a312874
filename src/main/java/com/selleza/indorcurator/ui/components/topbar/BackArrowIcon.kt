/*
 * Supplies a composable lambda that draws the auto-mirrored back arrow, tinted with the theme's
 * top app bar content color so it matches the bar it sits in.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selleza.indorcurator.ui.theme.topAppBarContent

internal val BackArrowIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = BACK_ARROW_ICON_CONTENT_DESCRIPTION,
        tint = MaterialTheme.colorScheme.topAppBarContent,
    )
}

/**
 * Russian accessibility label that screen readers announce for the arrow.
 */
private const val BACK_ARROW_ICON_CONTENT_DESCRIPTION = "Назад"
