/*
 * Shows CurrentRoad with fixed sample values, passing the three Value singletons as providers
 * rather than plain values.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.runtime.Composable

internal object MapInterfaceLambda12 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CurrentRoad(
            km = MapInterfaceLambda12Value1,
            meter = MapInterfaceLambda12Value2,
            controlledSectionString = MapInterfaceLambda12Value3,
        )
    }
}
