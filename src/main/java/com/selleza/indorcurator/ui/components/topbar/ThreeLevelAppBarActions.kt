/*
 * Supplies the three-level bar's actions as two icon buttons, EditIcon and SettingsIcon, each with
 * its own click object. As a RowScope extension, it can only run where a RowScope receiver is
 * available.
 */
package com.selleza.indorcurator.ui.components.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal val ThreeLevelAppBarActions: @Composable RowScope.() -> Unit = {
    IconButton(
        content = EditIcon,
        onClick = EmptyTopBarAction1
    )
    IconButton(
        content = SettingsIcon,
        onClick = ThreeLevelAppBarActionsSecondClick
    )
}
