/*
 * Draws the ic_map_layers vector drawable as an icon tinted with the theme's onBackground color,
 * usable wherever a @Composable () -> Unit is expected.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.selleza.indorcurator.ui.R

internal object MapInterfaceLambda11 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_map_layers),
            contentDescription = "Выбрать слой",
            tint = MaterialTheme.colorScheme.onBackground,
        )
    }
}
