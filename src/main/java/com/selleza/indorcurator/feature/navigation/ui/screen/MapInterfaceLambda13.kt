package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.Composable

/**
 * Same content as MapInterfaceLambda12; editing one leaves the other unchanged.
 */
internal object MapInterfaceLambda13 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CurrentRoad(
            progression = MapInterfaceLambda13Value1,
            speed = MapInterfaceLambda13Value2,
            route = MapInterfaceLambda13Value3,
        )
    }
}
