/*
 * Supplies a composable lambda that draws the settings icon, tinted with the theme's top app bar
 * content color.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.selleza.indorcurator.ui.R
import com.selleza.indorcurator.ui.theme.topAppBarContent

internal val SettingsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_settings_24),
        contentDescription = SETTINGS_ICON_CONTENT_DESCRIPTION,
        tint = MaterialTheme.colorScheme.topAppBarContent,
    )
}

/**
 * Russian screen-reader label for opening settings.
 */
private const val SETTINGS_ICON_CONTENT_DESCRIPTION = "Перейти в настройки"
