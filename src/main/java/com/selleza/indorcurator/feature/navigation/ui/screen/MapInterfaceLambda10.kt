/*
 * Draws a fixed Material 3 icon tinted with the theme's onBackground color, usable wherever a
 * @Composable () -> Unit slot is expected.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SettingsBackupRestore
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object MapInterfaceLambda10 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shares its content description with MapInterfaceLambda11 but shows a built-in vector
        // instead.
        Icon(
            imageVector = Icons.Default.SettingsBackupRestore,
            contentDescription = "Выбрать слой",
            tint = MaterialTheme.colorScheme.onBackground,
        )
    }
}
