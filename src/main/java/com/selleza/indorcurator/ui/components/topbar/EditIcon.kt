/*
 * Supplies a composable lambda that draws the filled Material edit icon, tinted with the theme's
 * top app bar content color.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selleza.indorcurator.ui.theme.topAppBarContent

internal val EditIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Edit,
        contentDescription = EDIT_ICON_CONTENT_DESCRIPTION,
        tint = MaterialTheme.colorScheme.topAppBarContent,
    )
}

/**
 * Russian screen-reader label for the edit action.
 */
private const val EDIT_ICON_CONTENT_DESCRIPTION = "Добавить сведения"
