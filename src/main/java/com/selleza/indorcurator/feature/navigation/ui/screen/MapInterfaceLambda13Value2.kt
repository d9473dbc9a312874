/*
 * Supplies the constant 1.6 as the meter provider for MapInterfaceLambda13.
 */
package com.selleza.indorcurator.feature.navigation.ui.screen

internal object MapInterfaceLambda13Value2 : () -> Double {
    override fun invoke(): Double = 1.6
}
