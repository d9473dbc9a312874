package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.Composable

/**
 * CurrentRoad receives provider objects rather than values, and their outputs never change.
 */
internal object MapInterfaceLambda12 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CurrentRoad(
            progression = MapInterfaceLambda12Value1,
            speed = MapInterfaceLambda12Value2,
            route = MapInterfaceLambda12Value3,
        )
    }
}
