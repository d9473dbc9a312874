/*
 * Shows CurrentRoad with the same sample values as MapInterfaceLambda12, but through its own
 * separate Value provider singletons.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.Composable

internal object MapInterfaceLambda13 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CurrentRoad(
            km = MapInterfaceLambda13Value1,
            meter = MapInterfaceLambda13Value2,
            controlledSectionString = MapInterfaceLambda13Value3,
        )
    }
}
